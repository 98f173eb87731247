/*
 * Copies the last fix the platform already holds into LocationSession and never asks for a fresh
 * fix, so the stored position can be as old as that fix.
 */
package com.briletro.manis.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.briletro.manis.preference.LocationSession;

/**
 * Keeps LocationSession at the device's last known position, from GPS or else the network.
 */
public class GPSTracker {

    private final Context context;

    public GPSTracker(Context context) {
        this.context = context;
    }

    /**
     * Without the location permission or a known position the stored one stays.
     */
    public void updateLocation() {
        // Only the fine location permission is checked, so a grant of coarse location alone also
        // leaves the stored position unchanged.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // GPS is tried first; the network provider is asked only when GPS has no last fix.
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null)
            LocationSession.getInstance(context).setLatLong(location.getLatitude(), location.getLongitude());
    }
}
