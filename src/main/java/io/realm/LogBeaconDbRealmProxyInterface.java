/*
 * Realm get/set pairs for a beacon log entry: a long timestamp plus String UUID, event and serial
 * values.
 */
package io.realm;

public interface LogBeaconDbRealmProxyInterface {
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public String realmGet$UUID();
    public void realmSet$UUID(String value);
    public String realmGet$event();
    public void realmSet$event(String value);
    public String realmGet$serial();
    public void realmSet$serial(String value);
}
