/*
 * Turns epoch milliseconds into fixed "yyyy-MM-dd HH:mm:ss" text. A new formatter per call avoids
 * sharing a SimpleDateFormat across threads, and Locale.ENGLISH keeps the output independent of
 * the device language.
 */
package com.briletro.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String formatMilisToDate(long milis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(milis));
    }
}
