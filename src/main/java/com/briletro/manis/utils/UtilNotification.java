/*
 * Saves and reads a single int count in a caller-supplied SharedPreferences. apply() writes
 * asynchronously, and a missing entry reads as 0.
 */
package com.briletro.manis.utils;

import android.content.SharedPreferences;

public class UtilNotification {
    private static final String NOTIFICATION_NUMBER = "NOTIFICATION_NUMBER";

    public static void setNotificationNumber(SharedPreferences preferences, int number) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(NOTIFICATION_NUMBER, number);
        editor.apply();
    }

    public static int getNotificationNumber(SharedPreferences preferences) {
        return preferences.getInt(NOTIFICATION_NUMBER, 0);
    }
}
