/*
 * One geofence from the server: id, name, type and a circular area given as numeric latitude,
 * longitude and radius.
 */
package com.briletro.sdk.entities;

public class GeofenceRespondData {
    public String location_id;
    public String name;
    public String type;
    public SpatialData spatial_data;

    public static class SpatialData {
        public double lat;
        public double lon;
        public double radius;
    }
}
