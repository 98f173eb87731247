/*
 * Typed accessors over the SharedPreference base class for SDK state: SDK status, API and device
 * tokens, geofence flags, the saved-country flag and the last known coordinates. It also reads the
 * application id from manifest meta-data. getInstance(Context) creates the single instance and
 * then reuses it; the no-argument getInstance throws IllegalArgumentException until that has
 * happened. Per-geofence entry state is stored with the geofence id itself as the key, next to the
 * fixed keys below.
 */
package com.briletro.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * this class to store various of preference data using shared preference.
 */
public class PrefHelper extends SharedPreference {
    private static final String KEY_STATUS_SDK = "status_sdk";
    private static final String KEY_USER_DATA = "user_data";
    private static final String KEY_APP_KEY = "ecs_app_key";
    private static final String KEY_HAS_SAVE_COUNTRY = "has_save_country";
    private static final String KEY_LAST_LONGITUDE = "last_longitude";
    private static final String KEY_LAST_LATITUDE = "last_latitude";
    private static final String KEY_IS_IN_REGION_GEOFENCE = "is_in_region_geofece";
    private static final String KEY_API_TOKEN = "token";
    private static final String KEY_DEVICE_TOKEN = "device_token";


    /**
     * Returned by readCampaignKey when no application id string can be read.
     */
    public static final String NO_STRING_VALUE = "ecs_no_value";

    private static PrefHelper prefHelperInstance;

    /**
     * Used only by readCampaignKey, to reach the PackageManager and the package name.
     */
    private Context context_;

    public static PrefHelper getInstance(Context context) {
        // Only the first call's Context is kept; later calls ignore theirs.
        if (prefHelperInstance == null) {
            prefHelperInstance = new PrefHelper(context);
        }

        return prefHelperInstance;
    }

    public static PrefHelper getInstance() {
        if (prefHelperInstance == null)
            throw new IllegalArgumentException("" +
                    "Should use PrefHelper.getInstance(Context) at least once before using this method.");

        return prefHelperInstance;
    }

    private PrefHelper(Context context) {
        super(context);
        context_ = context;
    }

    public void setStatusSDK(int statusSDK) {
        put(KEY_STATUS_SDK, statusSDK);
    }

    public int getStatusSDK() {
        // 0 when no status has been saved.
        return getInt(KEY_STATUS_SDK, 0);
    }

    public void setAPIToken(String token) {
        put(KEY_API_TOKEN, token);
    }

    public void setIsInRegionGeofence(boolean isInRegionGeofence) {
        put(KEY_IS_IN_REGION_GEOFENCE, isInRegionGeofence);
    }

    public boolean getIsInRegionGeofence() {
        return getBoolean(KEY_IS_IN_REGION_GEOFENCE, false);
    }

    public void enterRegionGeofence(String geoId) {
        // The geofence id itself is the key. exitRegionGeofence removes it, so isEnterRegion reads
        // false again afterwards.
        put(geoId, true);
    }

    public void exitRegionGeofence(String geoId) {
        remove(geoId);
    }

    public boolean isEnterRegion(String geoId) {
        return getBoolean(geoId, false);
    }

    public String getAPIToken() {
        String result = getString(KEY_API_TOKEN, "");
        // A null stored value is turned into "", so callers can call equals on the result.
        if (result == null)result = "";
        return result;
    }

    public void setDeviceToken(String token) {
        put(KEY_DEVICE_TOKEN, token);
    }

    public String getDeviceToken() {
        // "" when no device token has been saved, which OnBoarding.initialize treats as having no
        // token.
        return getString(KEY_DEVICE_TOKEN, "");
    }

    /**
     * Read Campaign Token from Manifest File
     * @return
     */
    public String readCampaignKey() {
        // Reads meta-data "com.briletro.APPLICATION_ID". A missing package, a missing meta-data
        // block, a missing key or a non-string value all yield NO_STRING_VALUE.
        String campaignKey = null;
        String KEY = "com.briletro.APPLICATION_ID";
        try {
            ApplicationInfo ai
                    = context_.getPackageManager()
                    .getApplicationInfo(context_.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                campaignKey = ai.metaData.getString(KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Covers every failure path above, so callers always get either the string or the sentinel
        // and never null.
        if (campaignKey == null)
            campaignKey = NO_STRING_VALUE;
        return campaignKey;
    }

    /**
     * Check if country already saved or no
     * @return
     */
    public boolean hasSaveCountry() {
        // false until setSaveCountry(true) has been called.
        return getBoolean(KEY_HAS_SAVE_COUNTRY, false);
    }

    /**
     * saved the country status
     * @param isSaved
     */
    public void setSaveCountry(boolean isSaved) {
        put(KEY_HAS_SAVE_COUNTRY, isSaved);
    }

    /**
     * save last longitude user location
     * @param longi
     */
    public void saveLastLongi(double longi) {
        put(KEY_LAST_LONGITUDE, longi);
    }

    /**
     * get last longitude user location
     *@return longitude
     */
    public double getLastLongi() {
        // 0 when no longitude has been saved, so a stored 0 and a missing value read the same.
        return getDouble(KEY_LAST_LONGITUDE, 0);
    }

    /**
     * save last latitude user location
     * @param lati
     */
    public void saveLastLati(double lati) {
        put(KEY_LAST_LATITUDE, lati);
    }

    /**
     * get last latitude user location.
     *@return latitude
     */
    public double getLastLati() {
        // 0 when no latitude has been saved, the same as getLastLongi.
        return getDouble(KEY_LAST_LATITUDE, 0);
    }
}
