package com.briletro.manis.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.briletro.manis.preference.LocationSession;

/**
 * The member's position from LocationManager. getLocation() refreshes the fix from the network or
 * GPS provider, whichever is on; getLatitude() and getLongitude() give 0 until a fix is known.
 */
public class GPSTracker implements LocationListener {

    private final Context context;
    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation = false;
    private boolean isListening = false;
    private double latitude, longitude;

    public GPSTracker(Context context) {
        this.context = context;
        getLocation();
    }

    public Location getLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            canGetLocation = isGPSEnabled || isNetworkEnabled;
            if (!canGetLocation) {
                return location;
            }
            // The network fix comes first; a GPS fix, when there is one, replaces it.
            if (isNetworkEnabled) {
                listen(LocationManager.NETWORK_PROVIDER);
                setLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
            if (isGPSEnabled) {
                listen(LocationManager.GPS_PROVIDER);
                setLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
        } catch (SecurityException e) {
            // No location permission yet: the last known position, if any, stays.
            canGetLocation = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Asks for one fresh fix; the system drops the listener once it arrives, so a screen that is
     * left keeps no provider running.
     */
    private void listen(String provider) {
        if (!isListening) {
            locationManager.requestSingleUpdate(provider, this, null);
            isListening = true;
        }
    }

    private void setLocation(Location newLocation) {
        if (newLocation != null) {
            location = newLocation;
            latitude = newLocation.getLatitude();
            longitude = newLocation.getLongitude();
        }
    }

    /**
     * Keeps LocationSession at the current position; without a fix the stored one stays.
     */
    public void updateLocation() {
        if (getLocation() != null) {
            LocationSession.getInstance(context).setLatLong(latitude, longitude);
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        setLocation(location);
        isListening = false;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
