/*
 * Geofence record filled by Gson from field names, or by swapData from a stored GeofenceDb. The
 * getters only return the stored strings.
 */
package com.briletro.sdk.entities;

/**
 * A geofence to monitor. spatial_data is JSON text with "lat", "lon" and "radius".
 */
public class GeofenceData {
    private String location_id;
    private String name;
    private String description;
    private String distance;
    private String spatial_data;

    public String getLocationId() {
        return location_id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Kept as text, not parsed into a number.
     */
    public String getDistance() {
        return distance;
    }

    public String getSpatialData() {
        return spatial_data;
    }

    /**
     * Fills this object from a stored geofence and returns it.
     */
    public GeofenceData swapData(GeofenceDb geofenceDb) {
        // Overwrites all five fields and returns this, so a list can be mapped with new
        // GeofenceData().swapData(db).
        location_id = geofenceDb.getLocation_id();
        name = geofenceDb.getName();
        description = geofenceDb.getDescription();
        distance = geofenceDb.getDistance();
        spatial_data = geofenceDb.getSpatial_data();
        return this;
    }
}
