/*
 * Request body describing the device's state. It holds location coordinates as MetadataItem
 * objects, and advertising ids plus Bluetooth, Wi-Fi and GPS status as plain strings with a string
 * map of hardware details. Every nested object and field is set up at construction, so a fresh
 * instance has empty strings and empty maps rather than nulls.
 */
package com.briletro.sdk.entities;

import java.util.HashMap;

public class SdkMetadataPostData {

    public class LocationMetadata {

        public MetadataItem lat = new MetadataItem();
        public MetadataItem lon = new MetadataItem();

    }

    public class AdvertisingMetadata {
        /**
         * Both ids start as empty strings, so an id that is never set is sent empty rather than
         * missing.
         */
        public String idfa = "";
        public String gaid = "";
    }

    public class BluetoothMetadata {
        public String status = "";
        /**
         * Starts empty; callers add hardware properties as string key and value pairs.
         */
        public HashMap<String, String> hardware_detail = new HashMap<>();
    }

    public class WifiMetadata {
        public String status = "";
        public HashMap<String, String> hardware_detail = new HashMap<>();
    }

    public class GpsMetadata {
        public String status = "";
        public HashMap<String, String> hardware_detail = new HashMap<>();
    }

    public LocationMetadata metadata_location = new LocationMetadata();
    public AdvertisingMetadata metadata_advertising = new AdvertisingMetadata();
    public BluetoothMetadata metadata_bluetooth = new BluetoothMetadata();
    public WifiMetadata metadata_wifi = new WifiMetadata();
    public GpsMetadata metadata_gps = new GpsMetadata();


}
