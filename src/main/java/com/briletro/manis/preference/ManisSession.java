/*
 * Splits the session over two stores: the token lives in the SDK session, and the account, point
 * and photo live in this class's private preferences file. Sign-in state depends on the token
 * alone, and clear empties both stores.
 */
package com.briletro.manis.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.briletro.manis.model.Account;
import com.google.gson.Gson;

/**
 * The signed-in member's session (token, account, point, photo), kept in shared preferences.
 */
public class ManisSession {

    private static final String PREF_NAME = "com.briletro.manis.session";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_POINT = "point";
    private static final String KEY_PHOTO = "photo";

    private static ManisSession instance;
    private final SharedPreferences preferences;

    public static ManisSession getInstance(Context context) {
        if (instance == null)
            instance = new ManisSession(context);
        return instance;
    }

    public ManisSession(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // An account stored without a token still counts as signed out.
        return !TextUtils.isEmpty(getTokenSession());
    }

    /**
     * The token is the one the sign-in stores in the older session (sdk.utils.ManisSession).
     */
    public String getTokenSession() {
        return com.briletro.manis.sdk.utils.ManisSession.getSession(com.briletro.manis.sdk.utils.ManisSession.SessionName.TOKEN);
    }

    public Account getAccountSession() {
        // Gson returns null for a null string, so this is null when no account has been stored.
        return new Gson().fromJson(preferences.getString(KEY_ACCOUNT, null), Account.class);
    }

    /**
     * Stored with apply, so the disk write happens in the background while reads see the value at
     * once.
     */
    public void setPoint(int point) {
        preferences.edit().putInt(KEY_POINT, point).apply();
    }

    public void setPhoto(String photo) {
        preferences.edit().putString(KEY_PHOTO, photo).apply();
    }

    /**
     * Ends the session: token, account, point and photo are dropped.
     */
    public void clear() {
        preferences.edit().clear().apply();
        // After this the token is empty, so isLoggedIn returns false.
        com.briletro.manis.sdk.utils.ManisSession.setSession(com.briletro.manis.sdk.utils.ManisSession.SessionName.TOKEN, "");
    }
}
