/*
 * Request body carrying a location as metadata with lat and lon MetadataItem fields. All three
 * objects are created up front so callers can set values directly.
 */
package com.briletro.sdk.entities;

public class GeofencePostData {
    public Metadata metadata;

    public GeofencePostData(){
        metadata = new Metadata();
    }

    public class Metadata{
        public MetadataItem lat;
        public MetadataItem lon;

        public Metadata(){
            lat = new MetadataItem();
            lon = new MetadataItem();
        }
    }

}
