/*
 * A Realm-persisted pair of coordinates kept as strings, so callers convert to and from numbers
 * themselves. It has no primary key, so every stored instance becomes its own row.
 */
package com.briletro.sdk.entities;

import io.realm.RealmObject;

public class Location extends RealmObject{
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
