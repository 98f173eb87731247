/*
 * Realm record that stores one UUID string as its primary key, so each UUID appears at most once
 * in its table.
 */
package com.briletro.sdk.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BeaconUuidDb extends RealmObject{

    @PrimaryKey
    private String UUID;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
}
