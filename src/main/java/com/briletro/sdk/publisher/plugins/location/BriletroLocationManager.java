/*
 * Lazily builds one GoogleApiClient for location and activity recognition. Each time it connects,
 * it registers for activity updates every minute, delivered as intents to
 * BriletroActivityRecognizedService. The singleton and the client are created under locks, so
 * concurrent first calls get the same objects. Building does not connect the client: callers must
 * connect it themselves, because only onConnected starts the updates.
 */
package com.briletro.sdk.publisher.plugins.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briletro.sdk.publisher.BriletroPublisher;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.LocationServices;

/**
 * Holds the publisher's Play services client. Once connected it asks for activity recognition
 * results, delivered to BriletroActivityRecognizedService.
 */
public class BriletroLocationManager {
    /**
     * How often activity recognition reports, in ms.
     */
    private static final long ACTIVITY_DETECTION_INTERVAL = 60 * 1000;

    private static BriletroLocationManager instance;

    private GoogleApiClient googleApiClient;

    public static synchronized BriletroLocationManager getInstance() {
        if (instance == null) {
            instance = new BriletroLocationManager();
        }
        return instance;
    }

    /**
     * The client is built on the first call, with the application context of that call.
     */
    public synchronized GoogleApiClient getGoogleApiClient(Context context) {
        if (googleApiClient == null) {
            // The application context outlives any activity passed in, so the long-lived client
            // and the PendingIntent built later don't hold on to a screen.
            final Context appContext = context.getApplicationContext();
            googleApiClient = new GoogleApiClient.Builder(appContext)
                    .addApi(LocationServices.API)
                    .addApi(ActivityRecognition.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            BriletroPublisher.log("google client connected");
                            Intent intent = new Intent(appContext, BriletroActivityRecognizedService.class);
                            // Request code 0 with FLAG_UPDATE_CURRENT means repeated connections
                            // keep pointing at one PendingIntent rather than creating another.
                            PendingIntent pendingIntent = PendingIntent.getService(appContext, 0, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
                                    googleApiClient, ACTIVITY_DETECTION_INTERVAL, pendingIntent);
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                        }
                    })
                    .build();
        }
        return googleApiClient;
    }
}
