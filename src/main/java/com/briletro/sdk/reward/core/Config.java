/*
 * Keeps the SDK's settings in one private SharedPreferences file: server mode, application key,
 * session id and session user email. The singleton has no fields of its own. Each getter reads the
 * file through the Context it is given. Each setter writes one key with apply(), which updates the
 * in-memory copy at once and saves to disk in the background.
 */
package com.briletro.sdk.reward.core;

import android.content.Context;

/**
 * A singleton class that provide several persistence information for reward sdk
 */

public class Config {

    /**
     * Every accessor opens this same file name, so renaming it or any key below leaves values
     * saved earlier unread.
     */
    private static final String CONFIG_NAME = "briletro_reward_config";
    private static final String KEY_DEV_MODE = "key_dev_mode";
    private static final String KEY_SESSION_ID = "key_session_id";
    private static final String KEY_SESSION_USER_EMAIL = "key_session_user_email";
    private static final String KEY_APPLICATION_KEY = "key_application_id";

    private static Config instance;

    /**
     * These mode values are stored under KEY_DEV_MODE. RetrofitApiService uses the production base
     * URL only for PRODUCTION, and every other int falls to staging.
     */
    public static final int STAGING = 0;
    public static final int PRODUCTION = 1;

    /**
     * The instance is created lazily on the first call; the lock and the second null check stop
     * two threads that both see null from each building one.
     */
    public static Config getInstance() {
        if (instance == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config();
                }
            }
        }

        return instance;
    }

    public void setMode(Context context, int mode) {
        context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_DEV_MODE, mode).apply();
    }

    public int getMode(Context context) {
        // Returns STAGING until setMode has stored a value.
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getInt(KEY_DEV_MODE, Config.STAGING);
    }

    public void setApplicationKey(Context context, String applicationKey) {
        context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE)
               .edit().putString(KEY_APPLICATION_KEY, applicationKey).apply();
    }

    public String getApplicationKey(Context context) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(KEY_APPLICATION_KEY, null);
    }

    public void setSessionId(Context context, String sessionId) {
        context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    /**
     * @param context {@link Context} to provide SharedPreferences.
     * @return the session id or null if not found.
     */
    public String getSessionId(Context context) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(KEY_SESSION_ID, null);
    }

    public void setSessionUserEmail(Context context, String email) {
        context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_SESSION_USER_EMAIL, email).apply();
    }

    public String getSessionUserEmail(Context context) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(KEY_SESSION_USER_EMAIL, null);
    }

}
