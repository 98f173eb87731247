/*
 * A singleton created on first use over a private preferences file, holding one string entry that
 * GPSTracker overwrites.
 */
package com.briletro.manis.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last known device position as "latitude,longitude", written by GPSTracker.updateLocation().
 */
public class LocationSession {

    private static final String PREF_NAME = "com.briletro.manis.location";
    private static final String KEY_LAT_LONG = "latlong";

    private static LocationSession instance;
    private final SharedPreferences preferences;

    public static LocationSession getInstance(Context context) {
        if (instance == null)
            instance = new LocationSession(context);
        return instance;
    }

    public LocationSession(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getLatLong() {
        // Returns "0,0" until a position has been stored.
        return preferences.getString(KEY_LAT_LONG, "0,0");
    }

    public void setLatLong(double latitude, double longitude) {
        // The doubles are joined with Double.toString, so -6.2 and 106.8 become "-6.2,106.8";
        // apply writes to disk later, but a getLatLong call right after already sees the new
        // value.
        preferences.edit().putString(KEY_LAT_LONG, latitude + "," + longitude).apply();
    }
}
