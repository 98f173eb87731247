/*
 * Registers Play Services geofences for a list of GeofenceData and persists that list through
 * Model, so the next call can unregister them by location id. When the client is connected this
 * runs at once. Otherwise the list is kept in a field and the client is connected, and onConnected
 * repeats the remove, save and add steps. Each geofence is a never-expiring circle parsed from
 * JSON spatial data that fires on enter and exit, delivered to GeofenceTransitionsIntentService
 * through a PendingIntent. resultCallback only logs whether registration succeeded.
 */
package com.briletro.sdk.plugins.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briletro.sdk.Briletro;
import com.briletro.sdk.controller.LogCrashController;
import com.briletro.sdk.entities.GeofenceData;
import com.briletro.sdk.entities.GeofenceDb;
import com.briletro.sdk.utils.Model;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BriletroGeofenceManager {

    protected static final String TAG = "BriletroGeofanceManager";

    /**
     * Created by the first getInstance call; later calls reuse it with the first context.
     */
    private static BriletroGeofenceManager instance;

    private Context context;
    private GoogleApiClient googleApiClient;
    private PendingIntent mGeofencePendingIntent;

    /**
     * 3 h × 60 × 60 × 1000 = 10,800,000 ms.
     */
    public static final long GEOFENCE_EXPIRATION_IN_HOURS = 3;
    public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS = GEOFENCE_EXPIRATION_IN_HOURS * 60 * 60 * 1000;

    /**
     * Holds the list from a call made while disconnected until onConnected reads it.
     */
    private List<GeofenceData> listGeofenceData;

    public static BriletroGeofenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new BriletroGeofenceManager(context);
        }
        return instance;
    }

    public BriletroGeofenceManager(Context context) {
        this.context = context;
        // The client comes from the Briletro instance and may be null, in which case
        // startMonitoringGeofence builds one.
        this.googleApiClient = Briletro.getInstance(context).getGoogleApiClient();
        mGeofencePendingIntent = null;
    }

    /**
     * Geofences stored earlier are unregistered by location id and the store is cleared. The new
     * list is then saved and registered, so only that list stays active. Without a connected client,
     * the list is kept and the same steps run later in onConnected. Any exception is reported through
     * LogCrashController.
     */
    public void startMonitoringGeofence(List<GeofenceData> listGeofenceData) {

        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {

                List<GeofenceDb> geofenceList = Model.getInstance().getGeofenceList();
                // A null or empty store skips removal, leaving only the save and add steps.
                if (geofenceList != null && geofenceList.size() != 0) {
                    List<String> locationGeofence = new ArrayList<>();
                    for (GeofenceDb geofenceData : geofenceList) {
                        locationGeofence.add(geofenceData.getLocation_id());
                    }

                    // Removal is by request id, which populateGeofence sets from the location id,
                    // so stored ids match the registered geofences.
                    LocationServices.GeofencingApi.removeGeofences(googleApiClient, locationGeofence);

                    Model.getInstance().clearGeofenceList();
                }
                // Saved before the add, so the next call can remove these ids even if this
                // registration fails.
                Model.getInstance().saveGeofenceList(listGeofenceData);

                try {
                    LocationServices.GeofencingApi.addGeofences(
                            googleApiClient,
                            getGeofencingRequest(populateGeofence(listGeofenceData)),
                            getGeofencePendingIntent(context)
                    ).setResultCallback(resultCallback); // Result processed in onResult().
                } catch (SecurityException securityException) {
                    // Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
                    logSecurityException(securityException);
                }

            } else {
                // A later call before the connection completes overwrites this list, so
                // onConnected registers only the last one.
                this.listGeofenceData = listGeofenceData;
                if (googleApiClient == null) {
                    // A freshly built client already carries connectionCallbacks; an existing
                    // client gets them only if not yet registered, so onConnected does not fire
                    // twice per connection.
                    googleApiClient = buildGoogleApiClient(context);
                } else if (!googleApiClient.isConnectionCallbacksRegistered(connectionCallbacks)) {
                    googleApiClient.registerConnectionCallbacks(connectionCallbacks);
                }
                // Avoids a second connect while one is still in progress.
                if (!googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
            }
        } catch (Exception e) {
            new LogCrashController("Start Monitoring Geofence", "").execute();
        }
    }

    ResultCallback<Status> resultCallback = new ResultCallback<Status>() {
        @Override
        public void onResult(Status status) {
            if (status.isSuccess()) {
                Briletro.getLogger().d(TAG, "Geofence jalan broo");
            } else {
                String errorMessage = "Error brooo";
                Briletro.getLogger().d(TAG, errorMessage);
            }

        }
    };

    /**
     * The list is saved even when nothing is added. The early return covers an empty list, or one
     * whose entries all have malformed JSON, because a geofencing request needs at least one
     * geofence.
     */
    GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {

            List<GeofenceDb> geofenceList = Model.getInstance().getGeofenceList();
            if (geofenceList != null && geofenceList.size() != 0) {
                List<String> locationGeofence = new ArrayList<>();
                for (GeofenceDb geofenceData : geofenceList) {
                    locationGeofence.add(geofenceData.getLocation_id());
                }
                LocationServices.GeofencingApi.removeGeofences(googleApiClient, locationGeofence);
                Model.getInstance().clearGeofenceList();
            }
            Model.getInstance().saveGeofenceList(listGeofenceData);
            ArrayList<Geofence> geofences = populateGeofence(listGeofenceData);
            if (geofences.isEmpty()) {
                return;
            }

            try {
                LocationServices.GeofencingApi.addGeofences(
                        googleApiClient,
                        getGeofencingRequest(geofences),
                        getGeofencePendingIntent(context)
                ).setResultCallback(resultCallback); // Result processed in onResult().
            } catch (SecurityException securityException) {
                // Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
                logSecurityException(securityException);
            }
        }

        // Suspension and failure are ignored; nothing here retries the connection.
        @Override
        public void onConnectionSuspended(int i) {

        }
    };

    GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

        }
    };

    /**
     * Parses each entry's spatial data as JSON and builds one geofence per entry in list order. An
     * entry with malformed JSON is skipped. A missing lat, lon or radius makes optString return an
     * empty string, so Float.valueOf throws NumberFormatException and the whole call fails.
     */
    public ArrayList<Geofence> populateGeofence(List<GeofenceData> listGeofenceData) {
        ArrayList<Geofence> mGeofenceList = new ArrayList<>();

        for (GeofenceData geofenceData : listGeofenceData) {

            JSONObject jsonSpatial = null;
            try {
                jsonSpatial = new JSONObject(geofenceData.getSpatialData());
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            // Example: {"lat":"1.5","lon":"2.5","radius":"100"} gives a circle of 100 m around
            // 1.5, 2.5; the coordinates are parsed as float and widened to double.
            float radius =  Float.valueOf(jsonSpatial.optString("radius"));
            // The request id is the location id, the same value removeGeofences uses and the one
            // the transition service reports as serial.
            mGeofenceList.add(new Geofence.Builder()
                    .setRequestId(geofenceData.getLocationId())
                    .setCircularRegion(
                            Float.valueOf(jsonSpatial.optString("lat")),
                            Float.valueOf(jsonSpatial.optString("lon")),
                            radius
                    )
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                            Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        return mGeofenceList;
    }

    private GeofencingRequest getGeofencingRequest(ArrayList<Geofence> mGeofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // An enter transition fires right away if the device is already inside a geofence when it
        // is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }

    private void logSecurityException(SecurityException securityException) {
        Briletro.getLogger().e(TAG, "Invalid location permission. " +
                "You need to use ACCESS_FINE_LOCATION with geofences", securityException);
    }

    /**
     * Request code 0 with the same service intent makes Android return a matching PendingIntent on
     * every call, and FLAG_UPDATE_CURRENT keeps it while replacing its extras.
     */
    private PendingIntent getGeofencePendingIntent(Context context) {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(context, GeofenceTransitionsIntentService.class);
        return PendingIntent.getService(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * The built client carries connectionCallbacks, so connecting it leads to onConnected
     * registering the pending list.
     */
    private GoogleApiClient buildGoogleApiClient(Context context) {
        return new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(LocationServices.API)
                .build();
    }

}
