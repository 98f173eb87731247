/*
 * Handles the stable outcome of a version check by skipping any dialog and moving the splash
 * screen straight to its next activity.
 */
package com.briletro.manis.manager.versioning;

import android.content.Context;

import com.briletro.manis.model.Versioning;
import com.briletro.manis.mvp.splashscreen.SplashScreenActivity;
import com.briletro.manis.root.BaseActivity;

public class Stable implements VersioningStatus {

    SplashScreenActivity splashActivity;

    @Override
    public String status() {
        return "stable";
    }

    @Override
    public void showVersioningStatus(Versioning versioning, Context context, BaseActivity baseActivity) {
        // The cast throws ClassCastException unless the caller is a SplashScreenActivity.
        splashActivity = (SplashScreenActivity) baseActivity;
        splashActivity.nextActivity();
    }
}
