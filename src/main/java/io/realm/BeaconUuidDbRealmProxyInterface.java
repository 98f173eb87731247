/*
 * Realm get/set pair for a single String UUID value.
 */
package io.realm;

public interface BeaconUuidDbRealmProxyInterface {
    public String realmGet$UUID();
    public void realmSet$UUID(String value);
}
