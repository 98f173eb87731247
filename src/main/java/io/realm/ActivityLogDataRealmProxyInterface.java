/*
 * Realm get/set pairs for three fields: an int id and two String values.
 */
package io.realm;

public interface ActivityLogDataRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$gcmToken();
    public void realmSet$gcmToken(String value);
    public String realmGet$advertisingId();
    public void realmSet$advertisingId(String value);
}
