/*
 * Init response: a token plus the chain android, then setting, then ebn, which holds credentials,
 * a device id and location and beacon scan values. Each constructor creates the next level, so
 * reading android.setting.ebn on a fresh instance does not hit a null.
 */
package com.briletro.sdk.entities;

public class InitResponseData {
    public String token;
    public AndroidData android;

    public InitResponseData() {
        android = new AndroidData();
    }

    public class AndroidData {
        public Setting setting;

        public AndroidData() {
            setting = new Setting();
        }
    }

    public class Setting {
        public EbnData ebn;

        public Setting() {
            ebn = new EbnData();
        }
    }

    public class EbnData {
        public String app_id;
        public String app_secret;
        public String app_hash;
        public String device_id;
        /**
         * Integer settings stay 0 on a fresh instance until a value is assigned.
         */
        public int loc_displacement;
        public int loc_interval;
        public int beacon_bgscanperiod;
        public int beacon_bgbetweenscanperiod;
    }
}
