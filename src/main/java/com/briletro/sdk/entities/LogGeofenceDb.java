/*
 * A Realm-persisted geofence log entry keyed by serial, with a UUID, a long timestamp and an event
 * string. Its layout matches the beacon log entry, but it is stored in its own table.
 */
package com.briletro.sdk.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LogGeofenceDb extends RealmObject{
    /**
     * As the primary key, serial must be unique: storing an entry with an existing serial
     * conflicts with or replaces the stored one instead of adding a second row.
     */
    @PrimaryKey
    private String serial;
    private String UUID;
    private long timestamp;
    private String event;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
