// Google Play services stand-in (stubs/): reads a geofence transition from the intent sent to the
// app. The intent carries the extras "com.google.android.location.intent.extra.transition" (int),
// "com.google.android.location.intent.extra.geofence_list" (ArrayList<String> of request ids) and
// "com.google.android.location.intent.extra.triggering_location" (android.location.Location); an
// intent without a transition is an event with an error.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    private static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    private static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";
    private static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";

    private final int transition;
    private final List<Geofence> geofences;
    private final Location triggeringLocation;

    private GeofencingEvent(int transition, List<Geofence> geofences, Location triggeringLocation) {
        this.transition = transition;
        this.geofences = geofences;
        this.triggeringLocation = triggeringLocation;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        List<Geofence> geofences = new ArrayList<>();
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_GEOFENCE_LIST);
        if (ids != null) {
            for (String id : ids) {
                // Each triggering geofence is rebuilt from its request id alone, so only
                // getRequestId means anything; the real event returns the geofences with their
                // regions.
                geofences.add(new Geofence.Builder().setRequestId(id).build());
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), geofences,
                (Location) intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION));
    }

    public boolean hasError() {
        return transition == -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}
