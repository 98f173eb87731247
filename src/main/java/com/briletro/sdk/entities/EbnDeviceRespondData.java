/*
 * Device registration response: a time string and d, which holds device and session identifiers
 * and a Setting of scanning parameters. All settings are strings, and the constructors build d and
 * its setting so neither is null on a fresh instance.
 */
package com.briletro.sdk.entities;

public class EbnDeviceRespondData {
    public String time;
    public RespondData d;

    public EbnDeviceRespondData() {
        d = new RespondData();
    }

    public class RespondData {
        public String device;
        public String session;
        public Setting setting;

        public RespondData() {
            setting = new Setting();
        }
    }

    public class Setting {
        public String region_monitored;
        public String scanning_time;
        public String interval;
        public String radius;
        public String daily_limit;
        public String proximity;
    }
}
