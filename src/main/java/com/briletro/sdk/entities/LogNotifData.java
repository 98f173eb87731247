/*
 * Payload for logging a notification event: an event string plus message id, campaign id and local
 * timestamp, each as a MetadataItem created empty.
 */
package com.briletro.sdk.entities;

public class LogNotifData {

    public class Metadata {
        public MetadataItem message_id = new MetadataItem();
        public MetadataItem campaign_id = new MetadataItem();
        public MetadataItem local_timestamp = new MetadataItem();
    }

    public String event;
    public Metadata metadata = new Metadata();

}
