/*
 * A Realm-persisted record of the SDK's installation state: whether setup has completed, a token,
 * beacon scan timings, location update tuning, two ebn strings and a play service status code.
 * Realm stores each private field as a column, and callers read and change it only through the
 * getters and setters. On a managed instance those calls go through the open Realm, so the setters
 * must run inside a Realm write transaction.
 */
package com.briletro.sdk.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Installation extends RealmObject {
    /**
     * The primary key makes idInstallation unique in its table, so storing a second record with
     * the same id either conflicts with the first or replaces it, depending on the Realm call
     * used. It never adds a second row.
     */
    @PrimaryKey
    private int idInstallation;
    /**
     * Defaults to false, so a freshly created record reads as not installed until
     * setSdkInstalled(true) is called.
     */
    private boolean isSdkInstalled;
    private String token;
    private int beaconScanPeriod;
    private int beaconBgBetweenScanPeriod;
    private int locationDisplacement;
    /**
     * The only long among the tuning values; every other numeric setting here is an int.
     */
    private long locationInterval;
    private String ebnDevice;
    private String appSecretEbn;
    /**
     * Kept as a raw int code; this class gives its values no meaning.
     */
    private int playServiceStatus;

    public int getIdInstallation() {
        return idInstallation;
    }

    public void setIdInstallation(int idInstallation) {
        this.idInstallation = idInstallation;
    }

    public boolean isSdkInstalled() {
        return isSdkInstalled;
    }

    public void setSdkInstalled(boolean sdkInstalled) {
        isSdkInstalled = sdkInstalled;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBeaconScanPeriod() {
        return beaconScanPeriod;
    }

    public void setBeaconScanPeriod(int beaconScanPeriod) {
        this.beaconScanPeriod = beaconScanPeriod;
    }

    public int getBeaconBgBetweenScanPeriod() {
        return beaconBgBetweenScanPeriod;
    }

    public void setBeaconBgBetweenScanPeriod(int beaconBgBetweenScanPeriod) {
        this.beaconBgBetweenScanPeriod = beaconBgBetweenScanPeriod;
    }

    public int getLocationDisplacement() {
        return locationDisplacement;
    }

    public void setLocationDisplacement(int locationDisplacement) {
        this.locationDisplacement = locationDisplacement;
    }

    public long getLocationInterval() {
        return locationInterval;
    }

    public void setLocationInterval(long locationInterval) {
        this.locationInterval = locationInterval;
    }

    public String getEbnDevice() {
        return ebnDevice;
    }

    public void setEbnDevice(String ebnDevice) {
        this.ebnDevice = ebnDevice;
    }

    public String getAppSecretEbn() {
        return appSecretEbn;
    }

    public void setAppSecretEbn(String appSecretEbn) {
        this.appSecretEbn = appSecretEbn;
    }

    public int getPlayServiceStatus() {
        return playServiceStatus;
    }

    public void setPlayServiceStatus(int playServiceStatus) {
        this.playServiceStatus = playServiceStatus;
    }
}
