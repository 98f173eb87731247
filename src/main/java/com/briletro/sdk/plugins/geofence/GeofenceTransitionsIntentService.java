package com.briletro.sdk.plugins.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.briletro.sdk.Briletro;
import com.briletro.sdk.controller.LogGeofenceController;
import com.briletro.sdk.entities.LogGeofenceDb;
import com.briletro.sdk.utils.ManifestInfo;
import com.briletro.sdk.utils.Model;
import com.briletro.sdk.utils.PrefHelper;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

/**
 * Handles geofence transitions sent through the PendingIntent that BriletroGeofenceManager registers.
 * Intents are processed one at a time on a worker thread named by TAG.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    public static final String ACTION_GEOFANCE_DETECTION = "com.briletro.sdk.GEOFANCE_DETECTION";

    protected static final String TAG = "GeofenceTransitionsIS";

    private PrefHelper prefHelper;

    public GeofenceTransitionsIntentService() {
        // Use the TAG to name the worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Set for each intent because logGeofence reads it.
        prefHelper = PrefHelper.getInstance(this);
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An event that carries an error is dropped, and nothing is logged for it.
        if (geofencingEvent.hasError()) {
            String errorMessage = "BriletroGeofanceManager Error";
            Log.e(TAG, errorMessage);
            return;
        }
        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

            Briletro.getLogger().d(TAG, "geofence detected");

            // Get the geofences that were triggered. A single event can trigger
            // multiple geofences.
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            for (Geofence geofence : triggeringGeofences) {

                String geofenceTransitionString = getTransitionString(geofenceTransition);
                logGeofence(geofenceTransitionString, geofence, geofencingEvent);

            }
        } else {
            // Log the error.
            Briletro.getLogger().e(TAG, "GeofenceRespondData transition error: invalid transition type");
        }
    }

    /**
     * The returned string is sent as the event name. logGeofence compares it with
     * "geo-enter-region", so the two must stay identical. Dwell is never requested by
     * BriletroGeofenceManager.
     */
    private String getTransitionString(int transitionType) {
        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "geo-enter-region";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "geo-exit-region";
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "Dwell";
            default:
                return "Unknown Transition";
        }
    }

    private void logGeofence(String geofenceTransition, Geofence geofence, GeofencingEvent geofencingEvent) {

        ManifestInfo manifestInfo = new ManifestInfo(this.getApplicationContext());
        String event = geofenceTransition;
        String serial = geofence.getRequestId();
        String UUID;
        int dwelltime;

        // Any transition other than enter ends a visit. It reuses the UUID of the stored entry for
        // this request id, and dwell is the milliseconds since that entry, e.g. 300000 for five
        // minutes.
        if(geofenceTransition.equals("geo-enter-region")){
            dwelltime = 0;
            UUID = java.util.UUID.randomUUID().toString();
            prefHelper.enterRegionGeofence(geofence.getRequestId());
        }else{
            LogGeofenceDb logGeofenceDb = Model.getInstance().getLogGeofenceBySerial(geofence.getRequestId());
            UUID = logGeofenceDb.getUUID();
            dwelltime = (int) (System.currentTimeMillis() - logGeofenceDb.getTimestamp());
            prefHelper.exitRegionGeofence(geofence.getRequestId());
        }

        LogGeofenceController logGeofenceController = new LogGeofenceController(
                manifestInfo.isUseNotification(),
                event,
                serial,
                geofencingEvent.getTriggeringLocation().getLatitude(),
                geofencingEvent.getTriggeringLocation().getLongitude(),
                geofencingEvent.getTriggeringLocation().getAltitude(),
                dwelltime,
                UUID
        );
        logGeofenceController.execute();
    }

}
