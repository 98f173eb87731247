/*
 * Realm get/set pairs for five settings: the boolean flags ebnEnabled and geofenceEnabled, the
 * String gcmSenderId, and the int values geofenceRegion and beaconRegion.
 */
package io.realm;

public interface SettingDataRealmProxyInterface {
    public boolean realmGet$ebnEnabled();
    public void realmSet$ebnEnabled(boolean value);
    public String realmGet$gcmSenderId();
    public void realmSet$gcmSenderId(String value);
    public boolean realmGet$geofenceEnabled();
    public void realmSet$geofenceEnabled(boolean value);
    public int realmGet$geofenceRegion();
    public void realmSet$geofenceRegion(int value);
    public int realmGet$beaconRegion();
    public void realmSet$beaconRegion(int value);
}
