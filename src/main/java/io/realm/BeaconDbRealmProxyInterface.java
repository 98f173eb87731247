/*
 * Declares getter and setter pairs for thirteen beacon fields under Realm's realmGet$ and
 * realmSet$ names, so a proxy object can back each field with database storage. Every field is a
 * String. Values that look numeric or time-based, such as distance, longitude and latitude, the
 * created and updated times and the daily limit, are therefore stored as text, and callers must
 * parse them.
 */
package io.realm;

public interface BeaconDbRealmProxyInterface {
    public String realmGet$beacon_id();
    public void realmSet$beacon_id(String value);
    public String realmGet$beacon_uuid();
    public void realmSet$beacon_uuid(String value);
    public String realmGet$beacon_major();
    public void realmSet$beacon_major(String value);
    public String realmGet$beacon_minor();
    public void realmSet$beacon_minor(String value);
    public String realmGet$beacon_proximity();
    public void realmSet$beacon_proximity(String value);
    public String realmGet$beacon_distance();
    public void realmSet$beacon_distance(String value);
    public String realmGet$beacon_hac();
    public void realmSet$beacon_hac(String value);
    public String realmGet$beacon_lon();
    public void realmSet$beacon_lon(String value);
    public String realmGet$beacon_lat();
    public void realmSet$beacon_lat(String value);
    public String realmGet$beacon_created();
    public void realmSet$beacon_created(String value);
    public String realmGet$beacon_updated();
    public void realmSet$beacon_updated(String value);
    public String realmGet$beacon_daily_limit();
    public void realmSet$beacon_daily_limit(String value);
    public String realmGet$beacon_serial();
    public void realmSet$beacon_serial(String value);
}
