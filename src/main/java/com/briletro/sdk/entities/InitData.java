/*
 * Init request body: an event name plus DeviceInfo, whose device attributes are MetadataItem
 * fields that stay null until a caller sets them. DeviceInfo also nests DeeplinkData, a list of
 * url entries. The constructors create DeviceInfo and DeeplinkData, so addUrl can be called on a
 * fresh instance without further setup.
 */
package com.briletro.sdk.entities;

import java.util.ArrayList;
import java.util.List;

public class InitData {
    public String event;
    public DeviceInfo metadata;

    public InitData() {
        metadata = new DeviceInfo();
    }

    public class DeeplinkData {
        public List<url> deep_link;

        public DeeplinkData() {
            deep_link = new ArrayList<>();
        }

        /**
         * Appends one entry per call in call order; duplicate URLs are kept.
         */
        public void addUrl(String urlString) {
            url urlData = new url();
            urlData.url = urlString;
            deep_link.add(urlData);
        }

        /**
         * Holds one URL in a package-private field named url.
         */
        public class url {
            String url;
        }
    }

    public class DeviceInfo {
        public MetadataItem device_id;
        public MetadataItem device_timezone;
        public MetadataItem device_language;
        public MetadataItem device_manufacture;
        public MetadataItem device_model;
        public MetadataItem device_token;
        public MetadataItem device_os;
        public MetadataItem first_used_app;
        public MetadataItem email_available;
        public MetadataItem location_available;
        public MetadataItem device_carrier;
        public MetadataItem device_country;
        /**
         * The nested deep-link data sits under a field also named metadata, one level below
         * InitData's metadata.
         */
        public DeeplinkData metadata;

        public DeviceInfo() {
            metadata = new DeeplinkData();
        }
    }
}
