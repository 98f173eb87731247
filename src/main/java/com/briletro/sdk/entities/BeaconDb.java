/*
 * Realm-persisted copy of the same beacon attributes as Beacon, one private field per public
 * Beacon field, with plain getters and setters. Every value, numeric or not, is stored as text, so
 * any code that compares distances, coordinates or limits has to parse them itself. The beacon id
 * is the primary key, so a table holds at most one row per id.
 */
package com.briletro.sdk.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BeaconDb extends RealmObject{

    /**
     * Primary key, so each stored beacon needs a distinct id and it must be set before the object
     * is stored.
     */
    @PrimaryKey
    private String beacon_id;
    private String beacon_uuid;
    /**
     * Major and minor are kept as strings, not integers, so "01" and "1" are different values.
     */
    private String beacon_major;
    private String beacon_minor;
    /**
     * Latitude and longitude are text and must be parsed before any geometric use.
     */
    private String beacon_lat;
    private String beacon_lon;
    /**
     * Distance and proximity are both strings, so the unit and format come from whatever produced
     * the value.
     */
    private String beacon_distance;
    private String beacon_proximity;
    /**
     * Created and updated times are raw strings with no parsing or format check here.
     */
    private String beacon_created;
    private String beacon_updated;
    private String beacon_serial;
    private String beacon_hac;
    /**
     * The daily limit is a string, so a caller that counts against it must convert it to a number
     * first.
     */
    private String beacon_daily_limit;

    public String getBeacon_id() {
        return beacon_id;
    }

    public void setBeacon_id(String beacon_id) {
        this.beacon_id = beacon_id;
    }

    public String getBeacon_serial() {
        return beacon_serial;
    }

    public void setBeacon_serial(String beacon_serial) {
        this.beacon_serial = beacon_serial;
    }

    public String getBeacon_hac() {
        return beacon_hac;
    }

    public void setBeacon_hac(String beacon_hac) {
        this.beacon_hac = beacon_hac;
    }

    public String getBeacon_uuid() {
        return beacon_uuid;
    }

    public void setBeacon_uuid(String beacon_uuid) {
        this.beacon_uuid = beacon_uuid;
    }

    public String getBeacon_major() {
        return beacon_major;
    }

    public void setBeacon_major(String beacon_major) {
        this.beacon_major = beacon_major;
    }

    public String getBeacon_minor() {
        return beacon_minor;
    }

    public void setBeacon_minor(String beacon_minor) {
        this.beacon_minor = beacon_minor;
    }

    public String getBeacon_lat() {
        return beacon_lat;
    }

    public void setBeacon_lat(String beacon_lat) {
        this.beacon_lat = beacon_lat;
    }

    public String getBeacon_lon() {
        return beacon_lon;
    }

    public void setBeacon_lon(String beacon_lon) {
        this.beacon_lon = beacon_lon;
    }

    public String getBeacon_proximity() {
        return beacon_proximity;
    }

    public void setBeacon_proximity(String beacon_proximity) {
        this.beacon_proximity = beacon_proximity;
    }

    public String getBeacon_daily_limit() {
        return beacon_daily_limit;
    }

    public void setBeacon_daily_limit(String beacon_daily_limit) {
        this.beacon_daily_limit = beacon_daily_limit;
    }

    public String getBeacon_created() {
        return beacon_created;
    }

    public void setBeacon_created(String beacon_created) {
        this.beacon_created = beacon_created;
    }

    public String getBeacon_updated() {
        return beacon_updated;
    }

    public void setBeacon_updated(String beacon_updated) {
        this.beacon_updated = beacon_updated;
    }

    public String getBeacon_distance() {
        return beacon_distance;
    }

    public void setBeacon_distance(String beacon_distance) {
        this.beacon_distance = beacon_distance;
    }
}
