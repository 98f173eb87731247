/*
 * Counts resumed activities across the app. The shared BeaconManager runs in foreground mode while
 * the count is positive and switches to background mode once a pause takes it below one. The first
 * resume after construction, and the first after each such drop, also calls Briletro's
 * logActivity.
 */
package com.briletro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import org.altbeacon.beacon.BeaconManager;

/**
 * Tracks activity lifecycle to switch the beacon manager between foreground and background mode.
 */
public class BriletroAppManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "BriletroAppManager";

    private int activeActivityCount = 0;
    private BeaconManager beaconManager;
    /**
     * True at construction and set again whenever a pause leaves no resumed activity, so the next
     * resume calls logActivity.
     */
    private boolean isFirstLaunch = true;

    /**
     * Constructor, to be called when starting your Briletro SDK application.
     * @param context
     */
    public BriletroAppManager(Context context) {
        // Below API 18 the constructor returns before registering callbacks, so no lifecycle
        // events reach this object and beaconManager stays null.
        if (android.os.Build.VERSION.SDK_INT < 18) {
            Briletro.getLogger().e(TAG, "BriletroAppManager requires API 18 or higher.");
            return;
        }

        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        beaconManager = BeaconManager.getInstanceForApplication(context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activeActivityCount++;

        // Guards against a count left negative by unmatched pauses: starting from -1, the
        // increment gives 0 and this resets it to 1.
        if (activeActivityCount < 1) {
            Briletro.getLogger().d(TAG, "reset active activity count on resume.  It was %s", activeActivityCount);
            activeActivityCount = 1;
        }

        if(isFirstLaunch) {
            Briletro.getInstance().logActivity();
        }

        isFirstLaunch = false;

        beaconManager.setBackgroundMode(false);

        Briletro.getLogger().d(TAG, "activity resumed: %s active activities: ", activity, activeActivityCount);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activeActivityCount--;
        Briletro.getLogger().d(TAG, "activity paused: %s active activities: ", activity, activeActivityCount);
        // When switching between activities, the old one pauses before the new one resumes, so the
        // count briefly reaches 0. Background mode is then set and cleared again, and logActivity
        // runs on that resume.
        if (activeActivityCount < 1) {
            Briletro.getLogger().d(TAG, "setting background mode");
            beaconManager.setBackgroundMode(true);
            isFirstLaunch = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
