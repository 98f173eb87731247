/*
 * A Realm-persisted copy of the SDK settings returned at init: the geofence and ebn flags, the
 * beacon and geofence region values and a sender id. The mapping constructor fills it from an
 * InitSettingRespondData; otherwise it uses the setters.
 */
package com.briletro.sdk.entities;

import io.realm.RealmObject;

public class SettingData extends RealmObject {
    private boolean geofenceEnabled;
    private int geofenceRegion;
    private boolean ebnEnabled;
    private int beaconRegion;
    private String gcmSenderId;

    /**
     * Realm needs a public no-argument constructor to create managed instances; here every field
     * keeps its default of false, zero or null.
     */
    public SettingData() {}

    /**
     * A null response leaves all defaults in place. A non-null response must have a non-null
     * pushNotif with a non-null android, and a non-null sdkConfig whose region monitoring config
     * is non-null, or the chained reads below throw a NullPointerException.
     */
    public SettingData(InitSettingRespondData settingRespondData) {
        if (settingRespondData != null) {

            // If this line throws, none of the later flag or region fields are set.
            setGcmSenderId(settingRespondData.pushNotif.android.senderId);

            setGeofenceEnabled(settingRespondData.sdkConfig.isGeofenceEnabled());

            setEbnEnabled(settingRespondData.sdkConfig.isEbnEnabled());

            // Both region values are read through getRegionMonitoringConfig, so that config is
            // fetched twice.
            setBeaconRegion(settingRespondData.sdkConfig.getRegionMonitoringConfig().getBeacon());

            setGeofenceRegion(settingRespondData.sdkConfig.getRegionMonitoringConfig().getGeofence());
        }
    }

    public boolean isGeofenceEnabled() {
        return geofenceEnabled;
    }

    public void setGeofenceEnabled(boolean geofenceEnabled) {
        this.geofenceEnabled = geofenceEnabled;
    }

    public boolean isEbnEnabled() {
        return ebnEnabled;
    }

    public void setEbnEnabled(boolean ebnEnabled) {
        this.ebnEnabled = ebnEnabled;
    }

    public int getBeaconRegion() {
        return beaconRegion;
    }

    public void setBeaconRegion(int beaconRegion) {
        this.beaconRegion = beaconRegion;
    }

    public int getGeofenceRegion() {
        return geofenceRegion;
    }

    public void setGeofenceRegion(int geofenceRegion) {
        this.geofenceRegion = geofenceRegion;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public void setGcmSenderId(String gcmSenderId) {
        this.gcmSenderId = gcmSenderId;
    }
}
