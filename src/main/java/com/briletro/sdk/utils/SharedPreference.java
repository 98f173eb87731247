/*
 * Wraps one private SharedPreferences file with protected typed put, get and remove calls for
 * subclasses to build on. Each write opens its own editor and calls apply(), so the in-memory
 * value changes at once while the disk write happens in the background. A double is kept as the
 * long holding its raw bits, so only getDouble reads back what put(String, double) stored.
 */
package com.briletro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the SDK's own preference file.
 */
public class SharedPreference {
    private static final String PREF_NAME = "briletro_sdk_pref";

    private SharedPreferences sharedPreferences;

    public SharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    protected void put(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    protected void put(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    protected void put(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Stored as the double's raw bits in a long.
     */
    protected void put(String key, double value) {
        sharedPreferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    protected int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    protected String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Reads back a double that put(String, double) stored as raw bits.
     */
    protected double getDouble(String key, double defValue) {
        // A missing key falls back to the raw bits of defValue, so the default comes back exactly
        // as passed; a key holding a non-long value makes SharedPreferences.getLong throw
        // ClassCastException.
        return Double.longBitsToDouble(sharedPreferences.getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    protected void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
