/*
 * Keeps three strings in one private preferences file; init must run before the accessors, which
 * return "" or do nothing while the preferences field is still null.
 */
package com.briletro.manis.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session values of the Manis SDK, kept in SharedPreferences. Manis.getInstance(context) hands
 * the context over; a value never set reads as "".
 */
public class ManisSession {

    private static final String PREF_NAME = "com.briletro.manis.sdk.session";

    public enum SessionName {
        ACTIVE_ENV, TOKEN, LANG
    }

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getSession(SessionName name) {
        return preferences != null ? preferences.getString(name.name(), "") : "";
    }

    /**
     * Before init the value is dropped; apply() makes it readable at once and writes it to disk in
     * the background.
     */
    public static void setSession(SessionName name, String value) {
        if (preferences != null) {
            preferences.edit().putString(name.name(), value).apply();
        }
    }
}
