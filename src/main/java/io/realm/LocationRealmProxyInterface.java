/*
 * Realm get/set pairs for longitude and latitude, both kept as Strings.
 */
package io.realm;

public interface LocationRealmProxyInterface {
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
}
