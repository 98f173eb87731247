/*
 * Stores and reads two string values in a caller-supplied SharedPreferences under fixed keys. The
 * values can be written together or one at a time from long values.
 */
package com.briletro.manis.utils;

import android.content.SharedPreferences;

public class UtilKey {
    private static final String KEY_PUBLIC = "KEY_PUBLIC";
    private static final String KEY_PRIVATE = "KEY_PRIVATE";

    public static void setPreferencesKey(SharedPreferences preferences, String publicKey, String privateKey) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PUBLIC, publicKey);
        editor.putString(KEY_PRIVATE, privateKey);
        // apply() writes to disk in the background, but a read right afterwards already sees the
        // new values in memory.
        editor.apply();
    }

    public static boolean haveKey(SharedPreferences preferences) {
        boolean key = false;
        // getKeyPrivate defaults to an empty string, so a value that was never written and one
        // stored as empty both make this return true.
        if (UtilKey.getKeyPrivate(preferences).equals("")) {
            key = true;
        }

        return key;
    }

    public static void removePreferencesKey(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        // clear() drops every entry in the given preferences file, not only the two keys this
        // class writes.
        editor.clear().apply();
    }

    public static void setKeyPublic(SharedPreferences preferences, long ping) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the long as decimal text, so 42 becomes "42", matching the String type used by
        // setPreferencesKey.
        editor.putString(KEY_PUBLIC, String.valueOf(ping));
        editor.apply();
    }

    public static String getKeyPublic(SharedPreferences preferences) {
        return preferences.getString(KEY_PUBLIC, "");
    }

    public static void setKeyPrivate(SharedPreferences preferences, long pong) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE, String.valueOf(pong));
        editor.apply();
    }

    public static String getKeyPrivate(SharedPreferences preferences) {
        return preferences.getString(KEY_PRIVATE, "");
    }
}
