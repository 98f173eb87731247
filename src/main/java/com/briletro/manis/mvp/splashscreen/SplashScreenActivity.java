/*
 * On create it posts the installed versionName to the versioning API off the main thread and
 * handles the reply on the main thread. The reply's status is checked against the statuses in
 * order, and the first VersioningStatus whose status() matches, ignoring case, handles it. No
 * match, and any failure, both end in a non-cancelable dialog whose OK closes the activity. The
 * request's subscription is kept under SUBS_VERSIONING and released in onDestroy.
 */
package com.briletro.manis.mvp.splashscreen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import com.briletro.manis.R;
import com.briletro.manis.manager.versioning.Optional;
import com.briletro.manis.manager.versioning.Stable;
import com.briletro.manis.manager.versioning.VersioningStatus;
import com.briletro.manis.model.Versioning;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.rx.ResponseSubsriberLambda;
import com.briletro.manis.service.manis.ManisApiGenerator;
import com.briletro.manis.service.manis.requestbody.VersioningBody;
import com.briletro.manis.service.manis.response.WrapperVersioning;
import com.briletro.manis.views.activities.ExplanationActivity;
import com.briletro.manis.views.activities.MainActivity;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The launcher: asks the API for the status of the installed version and lets the matching
 * VersioningStatus act on it; nextActivity() goes on into the app, to the main screen when a member
 * is signed in, else to the onboarding.
 */
public class SplashScreenActivity extends BaseActivity {

    private static final int SUBS_VERSIONING = 0;

    /**
     * The order matters only if two statuses share a name, because the first match wins.
     */
    private final List<VersioningStatus> versioningStatuses = Arrays.asList(new Stable(), new Optional());
    private final SparseArray<Subscription> subsSplash = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        checkVersion();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first keeps a late reply from opening a dialog on a destroyed activity.
        unSubscribeAll(subsSplash);
        super.onDestroy();
    }

    private void checkVersion() {
        // The request runs on the io scheduler and the result is observed on the main thread,
        // where dialogs and navigation are allowed.
        subsSplash.put(SUBS_VERSIONING, ManisApiGenerator.createService(this)
                .getVersioning(new VersioningBody(getVersionName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubsriberLambda<WrapperVersioning>(this) {
                    @Override
                    protected void onSuccess(WrapperVersioning responseData) {
                        showVersioningStatus(responseData.getVersioning());
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Failures are routed through the overridden showError, so they end in the
                        // same closing dialog.
                        showError(message);
                    }

                    @Override
                    protected void showError(String message) {
                        showAlertDialog(getString(R.string.error), message, false, R.drawable.manis_logo, "Ok",
                                (dialog, which) -> finish());
                    }
                }));
    }

    private void showVersioningStatus(Versioning versioning) {
        for (VersioningStatus versioningStatus : versioningStatuses) {
            // A null status never matches, because equalsIgnoreCase(null) is false, so it falls
            // through to the error dialog.
            if (versioningStatus.status().equalsIgnoreCase(versioning.getStatus())) {
                versioningStatus.showVersioningStatus(versioning, this, this);
                return;
            }
        }
        showAlertDialog(getString(R.string.error), versioning.getVersionMessage(), false, R.drawable.manis_logo, "Ok",
                (dialog, which) -> finish());
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is sent when the package info can't be read, and the server's answer
            // then decides what happens.
            return "";
        }
    }

    public void nextActivity() {
        Intent intent = new Intent(this, getManisSession().isLoggedIn() ? MainActivity.class : ExplanationActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // finish removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
