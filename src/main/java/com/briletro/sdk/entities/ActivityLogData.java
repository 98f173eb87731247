/*
 * Realm-stored record that holds a push registration token and an advertising identifier under an
 * integer primary key.
 */
package com.briletro.sdk.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ActivityLogData extends RealmObject{

    @PrimaryKey
    private int id;
    private String gcmToken;
    private String advertisingId;

    public String getGcmToken() {
        return gcmToken;
    }

    /**
     * The parameter is named registrationId, but its value is stored as gcmToken.
     */
    public void setGcmToken(String registrationId) {
        this.gcmToken = registrationId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
