/*
 * A singleton created on first use over its own private preferences file, holding a single session
 * string.
 */
package com.briletro.manis.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reward API session id that the reward calls send, kept in shared preferences.
 */
public class RewardSession {

    private static final String PREF_NAME = "com.briletro.manis.reward";
    private static final String KEY_SESSION = "session";

    private static RewardSession instance;
    private final SharedPreferences preferences;

    public static RewardSession getInstance(Context context) {
        if (instance == null)
            instance = new RewardSession(context);
        return instance;
    }

    public RewardSession(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getSession() {
        // Null until setSession has been called.
        return preferences.getString(KEY_SESSION, null);
    }

    public void setSession(String session) {
        // apply updates the in-memory value at once and writes to disk in the background; passing
        // null removes the entry.
        preferences.edit().putString(KEY_SESSION, session).apply();
    }
}
