/*
 * Process-wide singleton that other SDK parts reach through getInstance(). It holds the
 * application context and the location client. start() either onboards the installation (when its
 * token is empty) or goes straight to startPlugins. The pluginsStarted flag keeps the plug-ins to
 * one start. User, activity, event and logout calls each hand off to a controller that talks to
 * the campaign API.
 */
package com.briletro.sdk;

import android.content.Context;

import com.briletro.sdk.controller.LogActivityController;
import com.briletro.sdk.controller.LogCustomEventController;
import com.briletro.sdk.controller.LogLoginController;
import com.briletro.sdk.controller.LogoutController;
import com.briletro.sdk.entities.CampaignObject;
import com.briletro.sdk.entities.GeofenceData;
import com.briletro.sdk.entities.SettingData;
import com.briletro.sdk.interfaces.InitializationCallback;
import com.briletro.sdk.interfaces.OnLogSent;
import com.briletro.sdk.plugins.beacon.BriletroBeaconManagerOld;
import com.briletro.sdk.plugins.geofence.BriletroGeofenceManager;
import com.briletro.sdk.plugins.geofence.GeofenceListImpl;
import com.briletro.sdk.utils.IdManager;
import com.briletro.sdk.utils.Model;
import com.briletro.sdk.utils.OnBoarding;
import com.briletro.sdk.utils.PrefHelper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;
import java.util.List;

/**
 * Briletro SDK entry point. getInstance(Context) must run once (at application start) before the
 * other calls; start() initializes the installation with the campaign API on its first run, then
 * sends the login logs saved before it, then starts the beacon plug-in (which tracks activities for
 * the activity log) and, when the settings enable it and geofences are saved, geofence monitoring.
 */
public class Briletro {
    private static final String TAG = "Briletro";

    /**
     * Set once by getInstance(Context) and never replaced.
     */
    private static Briletro instance;
    /**
     * Static so logging works before any instance exists.
     */
    private static final Logger logger = new Logger();

    /**
     * Always the application context, so no Activity is kept alive by the singleton.
     */
    private Context context;
    private GoogleApiClient googleApiClient;
    /**
     * Guarded by the synchronized startPlugins. It stays true for the life of the process.
     */
    private boolean pluginsStarted;

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static Briletro getInstance(Context context) {
        if (instance == null) {
            instance = new Briletro(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Throws IllegalArgumentException until getInstance(Context) has run once.
     */
    public static Briletro getInstance() {
        if (instance == null)
            throw new IllegalArgumentException("Should use Briletro.getInstance(Context) at least once before using this method.");
        return instance;
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Model and PrefHelper get the context here, before start() and setUser call
     * Model.getInstance().
     */
    private Briletro(Context context) {
        this.context = context;
        Model.getInstance(context);
        PrefHelper.getInstance(context);
    }

    public void start() {
        // An empty token means onboarding has not completed yet. In that case plug-ins start only
        // after onboarding succeeds.
        if (Model.getInstance().getCurrentInstallation().getToken().equals("")) {
            new OnBoarding(context, new IdManager(context), new InitializationCallback<Briletro>() {
                @Override
                public void success(Briletro briletro) {
                    // Login logs saved by setUser before the token existed go out first, now that
                    // the installation has a token.
                    LogLoginController.send();
                    briletro.startPlugins();
                }

                @Override
                public void failure(Briletro briletro) {
                    // On failure the plug-ins are not started. A later start() will try onboarding
                    // again.
                    logger.e(TAG, "initialization failed");
                }
            }).initialize();
        } else {
            // The installation already has a token, so no onboarding is needed.
            startPlugins();
        }
    }

    /**
     * Both start paths, and repeated start() calls, reach here. The flag makes every call after
     * the first return at once.
     */
    private synchronized void startPlugins() {
        if (pluginsStarted) return;
        pluginsStarted = true;
        BriletroBeaconManagerOld.getInstance(context).initialize();
        SettingData settingData = Model.getInstance().getSetting();
        List<GeofenceData> geofences = new GeofenceListImpl().get();
        // Geofencing runs only with settings present, the switch on and at least one saved
        // geofence. Otherwise googleApiClient stays null.
        if (settingData != null && settingData.isGeofenceEnabled() && !geofences.isEmpty()) {
            googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
            // connect() returns before the connection is made. Monitoring is requested right after
            // it.
            googleApiClient.connect();
            BriletroGeofenceManager.getInstance(context).startMonitoringGeofence(geofences);
        }
    }

    /**
     * The location client the plug-ins share; null until start() enabled geofences.
     */
    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    /**
     * Stores the signed-in user's attributes as a login log and sends the pending login logs once
     * the installation has its token (start() sends them when it gets one).
     */
    public void setUser(CampaignObject user) {
        // The timestamp is stamped before the map is taken, so the saved login log includes it.
        user.setTimestamp();
        Model.getInstance().saveLog(user.getHashCampaignObject(), "login");
        // Without a token the log stays stored, and start()'s onboarding success sends it.
        if (!Model.getInstance().getCurrentInstallation().getToken().equals("")) {
            LogLoginController.send();
        }
    }

    /**
     * Records one app visit; LogActivityController sends them in batches.
     */
    public void logActivity() {
        // Each call builds a fresh controller.
        new LogActivityController().execute();
    }

    public void logout() {
        new LogoutController().execute();
    }

    /**
     * The events go to a new controller. onLogSent is set before execute so the result can reach
     * it.
     */
    public void trackEvent(List<HashMap<String, Object>> events, OnLogSent onLogSent) {
        LogCustomEventController logCustomEventController = new LogCustomEventController(events);
        logCustomEventController.setOnLogSent(onLogSent);
        logCustomEventController.execute();
    }

    /**
     * Writes to android.util.Log; d formats its message with String.format when given arguments.
     */
    public static class Logger {
        public void d(String tag, String message, Object... args) {
            // With no args the message is logged as is, so a "%" in it is printed and not parsed.
            // For example d(TAG, "page %d", 2) logs "page 2".
            android.util.Log.d(tag, args.length == 0 ? message : String.format(message, args));
        }

        public void i(String tag, String message) {
            android.util.Log.i(tag, message);
        }

        public void e(String tag, String message) {
            android.util.Log.e(tag, message);
        }

        public void e(String tag, String message, Throwable throwable) {
            android.util.Log.e(tag, message, throwable);
        }
    }
}
