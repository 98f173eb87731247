/*
 * Gives the SDK two identifiers: the campaign key, read through PrefHelper on each call, and a
 * random UUID kept in its own preference file and handed to Model as the advertising id.
 */
package com.briletro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Identifiers the SDK sends: the app's campaign key and the device's advertising id.
 */
public class IdManager {
    private static final String PREF_NAME = "briletro_sdk_id";
    private static final String KEY_ADVERTISING_ID = "advertising_id";

    private Context context;

    public IdManager(Context context) {
        this.context = context;
    }

    /**
     * The campaign key from the manifest (PrefHelper.readCampaignKey).
     */
    public String getAppIdentifier() {
        return PrefHelper.getInstance(context).readCampaignKey();
    }

    /**
     * Stores the advertising id for the activity logs: a random id made once per installation.
     */
    public void setAdvertisingId() {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String advertisingId = preferences.getString(KEY_ADVERTISING_ID, null);
        // Only the first call on an installation generates and stores a UUID; later calls reuse
        // it, so the id stays the same until the app's data is cleared.
        if (advertisingId == null) {
            advertisingId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ADVERTISING_ID, advertisingId).apply();
        }
        Model.getInstance().saveAdvertisingId(advertisingId);
    }
}
