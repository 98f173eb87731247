/*
 * Handles the optional-update outcome of a version check by showing a dialog with the Versioning
 * object's message and two choices. UPDATE opens the app's store page through a view intent and
 * then finishes the calling activity. LATER hands control to the splash screen's next step. The
 * passed activity must be a SplashScreenActivity, because it is cast to one before the dialog is
 * built.
 */
package com.briletro.manis.manager.versioning;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.briletro.manis.R;
import com.briletro.manis.model.Versioning;
import com.briletro.manis.mvp.splashscreen.SplashScreenActivity;
import com.briletro.manis.root.BaseActivity;

public class Optional implements VersioningStatus {

    SplashScreenActivity splashActivity;

    @Override
    public String status() {
        return "optional";
    }

    @Override
    public void showVersioningStatus(Versioning versioning, Context context, BaseActivity baseActivity) {
        // The cast runs before the dialog appears, so a non-splash activity throws
        // ClassCastException here and not later when LATER is tapped; the LATER lambda reads this
        // field.
        splashActivity = (SplashScreenActivity) baseActivity;
        baseActivity.showAlertDialog(
                context.getString(R.string.error),
                versioning.getVersionMessage(),
                false,
                R.drawable.manis_logo,
                "UPDATE",
                (dialog, which) -> {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.market_id) + "com.briletro.manis")));
                    }
                    catch (ActivityNotFoundException anfe) {
                        // If no installed app can handle the first URI, ActivityNotFoundException
                        // is caught and the same package id is retried behind the second store
                        // prefix.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.playstore_id) + "com.briletro.manis")));
                    }
                    baseActivity.finish();
                }
                ,
                "LATER",
                (dialog, which) -> {
                    splashActivity.nextActivity();
                });
    }
}
