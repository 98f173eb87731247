/*
 * Payload for logging a geofence event: an event string plus metadata with location id,
 * coordinates, altitude, timestamp, dwelling time and visit id. Each is a MetadataItem created
 * empty and filled through its setters.
 */
package com.briletro.sdk.entities;

public class LogGeofenceData {

    public class MetaNotif {
        /**
         * A bare string rather than a MetadataItem, so it carries no group or data type.
         */
        public String push_notification;

    }

    public class Metadata {
        public MetaNotif meta = new MetaNotif();
        public MetadataItem location_id = new MetadataItem();
        public MetadataItem lat = new MetadataItem();
        public MetadataItem lon = new MetadataItem();
        public MetadataItem alt = new MetadataItem();
        public MetadataItem local_timestamp = new MetadataItem();
        public MetadataItem dwelling_time = new MetadataItem();
        public MetadataItem visit_id = new MetadataItem();
    }

    public String event;
    public Metadata metadata = new Metadata();
}
