/*
 * Reads both keys from a private preferences file through the application context; each new
 * KeySession opens the same file.
 */
package com.briletro.manis.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A stored RSA key pair (Base64); without one, ManisKeyGenerator uses the pair RSACrypto makes.
 */
public class KeySession {

    private static final String PREF_NAME = "com.briletro.manis.key";
    private static final String KEY_PUBLIC = "public_key";
    private static final String KEY_PRIVATE = "private_key";

    private final SharedPreferences preferences;

    public KeySession(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean haveKey() {
        // True only when both entries exist; if only one is present its getter still returns it,
        // and the missing one gives null.
        return preferences.contains(KEY_PUBLIC) && preferences.contains(KEY_PRIVATE);
    }

    public String getPublicKey() {
        return preferences.getString(KEY_PUBLIC, null);
    }

    public String getPrivateKey() {
        return preferences.getString(KEY_PRIVATE, null);
    }
}
