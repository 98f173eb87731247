/*
 * Stores string values in a private SharedPreferences file named by TAG, reached through the
 * Context held by the Redemption singleton. Calling Redemption.getInstance() here creates an
 * instance without a context if none exists yet, and then every method does nothing: setSession
 * returns false and getSession returns an empty string.
 */
package com.briletro.redemptionsdk.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.briletro.redemptionsdk.Redemption;

public class Session {
    /**
     * Also the preferences file name, so changing it loses every value already stored.
     */
    public static final String TAG = "RedemptionSDK-shrd";

    /**
     * Set Session
     * @param name
     * @param value
     * */
    public static boolean setSession(String name, String value){
        Redemption redemption = Redemption.getInstance();
        boolean is_redemption_context_is_valid = false;

        if (redemption.getContext() != null) {
            is_redemption_context_is_valid = true;

            SharedPreferences sharedPref = redemption.getContext().getSharedPreferences(
                    TAG, Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(name, value);
            // commit writes to disk before returning, so it blocks the calling thread.
            editor.commit();
        }

        return is_redemption_context_is_valid;
    }

    /**
     * Get Session
     * @param name
     * */
    public static String getSession(String name){
        String session_value = "";
        Redemption redemption = Redemption.getInstance();

        if(redemption.getContext() != null){
            SharedPreferences pref = redemption.getContext().getSharedPreferences(
                    TAG,
                    Context.MODE_PRIVATE
            );
            // A key that was never set also yields an empty string, so callers cannot tell it
            // apart from a missing context.
            session_value    = pref.getString(name, "");
        }

        return session_value;
    }

    /**
     * Clear Session
     * */
    public static void clearSession(){
        Redemption redemption = Redemption.getInstance();

        if (redemption.getContext() != null) {
            SharedPreferences sharedPref = redemption.getContext().getSharedPreferences(
                    TAG, Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = sharedPref.edit();

            // Only ACTIVE_ENV is removed; any other key written through setSession stays.
            editor.remove(SessionName.ACTIVE_ENV);
            editor.commit();
        }
    }

    /**
     * Class SessionName
     * keys used to store session values
     * */
    public static class SessionName
    {
        /**
         * ACTIVE_ENV Session
         * */
        public static String ACTIVE_ENV          = "com.briletro.redemption.sdk.session-ENV";

    }
}
