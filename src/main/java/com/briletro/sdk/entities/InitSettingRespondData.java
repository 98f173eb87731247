/*
 * Gson-mapped settings response: push_notif.android.sender_id and sdk_config with feature flags
 * and region monitoring counts. The constructor creates pushNotif and its android part and
 * sdkConfig, but never regionMonitoringConfig. So on a fresh instance getRegionMonitoringConfig
 * returns null, while the other nested objects exist.
 */
package com.briletro.sdk.entities;

import com.google.gson.annotations.SerializedName;

public class InitSettingRespondData {
    /**
     * SerializedName maps the snake_case JSON names to these camelCase fields for Gson.
     */
    @SerializedName("push_notif")
    public PushNotif pushNotif;
    @SerializedName("sdk_config")
    public SdkConfig sdkConfig;

    public InitSettingRespondData(){
        pushNotif = new PushNotif();
        sdkConfig = new SdkConfig();
    }


    public class SdkConfig {

        /**
         * Both flags are false on a fresh instance until set.
         */
        @SerializedName("ebn_enabled")
        private boolean ebnEnabled;
        @SerializedName("geofence_enabled")
        private boolean geofenceEnabled;
        /**
         * Not created by any constructor here, so callers must check it for null.
         */
        @SerializedName("region_monitoring")
        private RegionMonitoringConfig regionMonitoringConfig;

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

        public RegionMonitoringConfig getRegionMonitoringConfig() {
            return regionMonitoringConfig;
        }

        public void setRegionMonitoringConfig(RegionMonitoringConfig regionMonitoringConfig) {
            this.regionMonitoringConfig = regionMonitoringConfig;
        }


        public class RegionMonitoringConfig {
            /**
             * Plain ints that stay 0 on a fresh instance until set.
             */
            private int beacon;
            private int geofence;

            public int getBeacon() {
                return beacon;
            }

            public void setBeacon(int beacon) {
                this.beacon = beacon;
            }

            public int getGeofence() {
                return geofence;
            }

            public void setGeofence(int geofence) {
                this.geofence = geofence;
            }
        }
    }

    public class PushNotif {
        public PushNotifAndroid android;
        public PushNotif() {
            android = new PushNotifAndroid();
        }
    }

    /**
     * Holds only the sender id, read from the JSON field sender_id.
     */
    public class PushNotifAndroid {
        @SerializedName("sender_id")
        public String senderId;
    }
}
