/*
 * Realm get/set pairs for a geofence log entry: a long timestamp and String UUID, event and
 * serial.
 */
package io.realm;

public interface LogGeofenceDbRealmProxyInterface {
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public String realmGet$UUID();
    public void realmSet$UUID(String value);
    public String realmGet$event();
    public void realmSet$event(String value);
    public String realmGet$serial();
    public void realmSet$serial(String value);
}
