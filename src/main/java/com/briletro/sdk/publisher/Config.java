/*
 * Keeps the publisher SDK's settings in one private preference file, read and written through a
 * single shared instance. Every method takes a Context only to open that file, so any context of
 * the app reaches the same values.
 */
package com.briletro.sdk.publisher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The publisher SDK's stored settings: the user's last detected activity mode and the location scan
 * interval (ms) and distance that go with it.
 */
public class Config {
    private static final String PREF_NAME = "briletro_publisher_config";
    private static final String KEY_USER_ACTIVITY_MODE = "user_activity_mode";
    private static final String KEY_SCAN_INTERVAL = "scan_interval";
    private static final String KEY_SCAN_DISTANCE = "scan_distance";

    private static Config instance;

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /**
     * Looked up on every call rather than held, so the singleton never keeps a Context;
     * MODE_PRIVATE limits the file to this app.
     */
    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null until a mode has been stored.
     */
    public String getUserActivityMode(Context context) {
        return preferences(context).getString(KEY_USER_ACTIVITY_MODE, null);
    }

    public void setUserActivityMode(Context context, String mode) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after already sees the new mode.
        preferences(context).edit().putString(KEY_USER_ACTIVITY_MODE, mode).apply();
    }

    public void setScanInterval(Context context, long interval) {
        preferences(context).edit().putLong(KEY_SCAN_INTERVAL, interval).apply();
    }

    public void setScanDistance(Context context, long distance) {
        preferences(context).edit().putLong(KEY_SCAN_DISTANCE, distance).apply();
    }
}
