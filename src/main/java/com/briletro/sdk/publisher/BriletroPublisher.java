/*
 * Lazily created singleton whose start() connects the location client that BriletroLocationManager
 * owns. The connection result then flows through that manager.
 */
package com.briletro.sdk.publisher;

import android.content.Context;
import android.util.Log;

import com.briletro.sdk.publisher.plugins.location.BriletroLocationManager;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Publisher SDK entry point: start() connects the location client, which then asks for activity
 * recognition updates (BriletroLocationManager).
 */
public class BriletroPublisher {
    private static final String TAG = "BriletroPublisher";

    private static BriletroPublisher instance;

    /**
     * Synchronized so that concurrent first calls create one instance.
     */
    public static synchronized BriletroPublisher getInstance() {
        if (instance == null) {
            instance = new BriletroPublisher();
        }
        return instance;
    }

    /**
     * Debug-level output under this class's tag.
     */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Skips connect() when already connected, so repeated start() calls do not restart the
     * connection.
     */
    public void start(Context context) {
        GoogleApiClient googleApiClient = BriletroLocationManager.getInstance().getGoogleApiClient(context);
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }
}
