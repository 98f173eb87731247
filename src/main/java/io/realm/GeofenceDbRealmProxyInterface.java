/*
 * Realm get/set pairs for five String fields that describe a geofence.
 */
package io.realm;

public interface GeofenceDbRealmProxyInterface {
    public String realmGet$location_id();
    public void realmSet$location_id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * spatial_data and distance are held as text, so any shape or number must be parsed from the
     * String.
     */
    public String realmGet$spatial_data();
    public void realmSet$spatial_data(String value);
    public String realmGet$distance();
    public void realmSet$distance(String value);
}
