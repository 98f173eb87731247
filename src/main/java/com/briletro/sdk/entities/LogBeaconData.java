/*
 * Payload for logging a beacon event: an event string plus a metadata object whose MetadataItem
 * fields are created empty and filled through MetadataItem's setters.
 */
package com.briletro.sdk.entities;

public class LogBeaconData {
    public class MetaNotif {
        /**
         * A bare string rather than a MetadataItem, so it carries no group or data type.
         */
        public String push_notification;
    }

    public class Metadata {
        public MetaNotif meta = new MetaNotif();
        public MetadataItem beacon_id = new MetadataItem();
        public MetadataItem local_timestamp = new MetadataItem();
        public MetadataItem dwelling_time = new MetadataItem();
        public MetadataItem visit_id = new MetadataItem();
    }

    public String event;
    public Metadata metadata = new Metadata();
}
