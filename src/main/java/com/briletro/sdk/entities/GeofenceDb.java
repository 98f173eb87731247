/*
 * Realm-stored geofence holding an id, a name, a description, a distance and spatial data, all as
 * strings. Unlike the other Realm classes here it has no primary key, so several rows can share a
 * location_id.
 */
package com.briletro.sdk.entities;

import io.realm.RealmObject;

public class GeofenceDb extends RealmObject {

    private String description;
    /**
     * Distance is text and must be parsed before any numeric comparison.
     */
    private String distance;
    private String location_id;
    private String name;
    /**
     * Spatial data is kept as one opaque string, unlike the numeric SpatialData in
     * GeofenceRespondData.
     */
    private String spatial_data;

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSpatial_data() {
        return spatial_data;
    }

    public void setSpatial_data(String spatial_data) {
        this.spatial_data = spatial_data;
    }
}
