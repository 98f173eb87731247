/*
 * Creates the SDK singletons once per process in onCreate, before any activity runs, and keeps a
 * static handle to the application. The Briletro client is started at launch only when the older
 * session already holds a non-empty token. All analytics hits go through one tracker, which is
 * built the first time it is needed.
 */
package com.briletro.manis;

import android.app.Application;
import android.text.TextUtils;

import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.utils.ManisSession;
import com.briletro.sdk.Briletro;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: starts the Manis client and its local cache, and the Briletro SDK when a member
 * is already signed in (sign-in starts it otherwise; its beacon plug-in registers the lifecycle
 * manager that logs the visits). trackEvent and trackScreenView send to the analytics tracker.
 */
public class ManisApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static ManisApplication instance;
    private Tracker tracker;

    public static synchronized ManisApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Manis.getInstance(this);
        Briletro.getInstance(this);
        // An empty or missing token means no member is signed in, so the client is created but not
        // started.
        if (!TextUtils.isEmpty(ManisSession.getSession(ManisSession.SessionName.TOKEN))) {
            Briletro.getInstance(this).start();
        }
    }

    /**
     * Synchronized so that two first calls from different threads cannot each build a tracker;
     * later calls return the same one.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.app_name));
        }
        return tracker;
    }

    public void trackScreenView(String screenName) {
        Tracker t = getTracker();
        // The screen name stays set on the shared tracker and goes with later hits too, until
        // another screen view replaces it.
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String category, String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
