/*
 * Realm get/set pairs for ten installation settings of mixed types: an int id, three Strings, a
 * boolean flag, and numeric scan, location and status values.
 */
package io.realm;

public interface InstallationRealmProxyInterface {
    public int realmGet$idInstallation();
    public void realmSet$idInstallation(int value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$appSecretEbn();
    public void realmSet$appSecretEbn(String value);
    public String realmGet$ebnDevice();
    public void realmSet$ebnDevice(String value);
    public boolean realmGet$isSdkInstalled();
    public void realmSet$isSdkInstalled(boolean value);
    public int realmGet$beaconScanPeriod();
    public void realmSet$beaconScanPeriod(int value);
    public int realmGet$beaconBgBetweenScanPeriod();
    public void realmSet$beaconBgBetweenScanPeriod(int value);
    /**
     * locationInterval is the only long field; the other numeric fields are int, so a value beyond
     * the int range fits only here.
     */
    public long realmGet$locationInterval();
    public void realmSet$locationInterval(long value);
    public int realmGet$locationDisplacement();
    public void realmSet$locationDisplacement(int value);
    public int realmGet$playServiceStatus();
    public void realmSet$playServiceStatus(int value);
}
