/*
 * Static helpers that read and write boolean keys in a SharedPreferences object the caller
 * supplies. The class keeps no state of its own. Every setter writes through apply(), which
 * changes the in-memory value at once and writes it to disk in the background. Every reader passes
 * true as the default.
 */
package com.briletro.manis.utils;

import android.content.SharedPreferences;

/**
 * First-run flags kept in the "com.briletro.manis.firstin" preferences that callers pass in. A
 * flag never written reads as true, so a new member sees each guide once.
 */
public class UtilSessionFirstIn {

    /**
     * The key strings are what is actually stored. Renaming one makes any value saved earlier
     * unreachable, so that flag reads true again.
     */
    private static final String SHOW_INTEREST = "show_interest";
    private static final String SHOW_COACH_MARK = "show_coach_mark";
    private static final String SHOW_GUIDE_SNAP = "show_guide_snap";
    private static final String SHOW_INVITE_TERMS = "show_invite_terms";
    private static final String LOGIN_WITH_PHONE = "login_with_phone";

    public static void setShowInterest(SharedPreferences pref, boolean show) {
        pref.edit().putBoolean(SHOW_INTEREST, show).apply();
    }

    public static void setShowCoachMark(SharedPreferences pref, boolean show) {
        pref.edit().putBoolean(SHOW_COACH_MARK, show).apply();
    }

    public static void setShowGuideSnap(SharedPreferences pref, boolean show) {
        pref.edit().putBoolean(SHOW_GUIDE_SNAP, show).apply();
    }

    /**
     * Reads the same key that setShowGuideSnap writes, and returns true until false has been
     * stored.
     */
    public static boolean isShowGuidSnap(SharedPreferences pref) {
        return pref.getBoolean(SHOW_GUIDE_SNAP, true);
    }

    public static void setShowInviteTerms(SharedPreferences pref, boolean show) {
        pref.edit().putBoolean(SHOW_INVITE_TERMS, show).apply();
    }

    public static boolean isShowInviteTerms(SharedPreferences pref) {
        return pref.getBoolean(SHOW_INVITE_TERMS, true);
    }

    public static void setLoginWithphone(SharedPreferences pref, boolean withPhone) {
        pref.edit().putBoolean(LOGIN_WITH_PHONE, withPhone).apply();
    }
}
