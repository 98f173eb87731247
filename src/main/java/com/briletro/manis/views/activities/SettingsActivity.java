/*
 * Shows a settings menu under a custom back toolbar and sends each row tap to its own screen after
 * logging a click event. Notification, help and about open their activities with request code 500
 * and a slide-in animation, while rate opens this app's store page. The toolbar back area and the
 * hardware back key both close the screen with the reverse slide animation.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;

public class SettingsActivity extends ManisActivity {
    private Toolbar toolbar;
    private ActionBar actionBar;

    private Context context;
    private TextView txtTitle;
    private RelativeLayout relBack, relNotification, relHelp, relRate, relAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set on the window before super.onCreate and setContentView, so
        // the keyboard stays hidden from the moment the layout appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;

        declareView();
        initData();
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.st_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The inflated back bar replaces the standard title and home button, so rel_left wired to
        // backListener is the toolbar's only back control.
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) mCustomView.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.st_title));
        relBack = (RelativeLayout) mCustomView.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // Each row's whole RelativeLayout is the click target, not only its text.
        relNotification = (RelativeLayout) findViewById(R.id.st_rel_notifications);
        relHelp = (RelativeLayout) findViewById(R.id.st_rel_help);
        relRate = (RelativeLayout) findViewById(R.id.st_rel_rate);
        relAbout = (RelativeLayout) findViewById(R.id.st_rel_about);

        relNotification.setOnClickListener(notificationListener);
        relHelp.setOnClickListener(helpListener);
        relRate.setOnClickListener(rateListener);
        relAbout.setOnClickListener(aboutListener);
    }

    private void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        boolean result;
        switch (keyCode) {
            // The back key takes the same exit as the toolbar button so the slide-out animation
            // plays; returning true stops the default handling.
            case KeyEvent.KEYCODE_BACK:
                performBackAnimation();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, ev);
                break;
        }
        return result;
    }

    private void performBackAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SettingsActivity", "Click", "Button Back");

            performBackAnimation();
        }
    };

    private View.OnClickListener notificationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SettingsActivity", "Click", "Button Notification");

            Intent intent = new Intent(context, NotificationSettingsActivity.class);
            // All three sub-screens share request code 500, so a returning result cannot show
            // which of them it came from.
            startActivityForResult(intent, 500);
            // The slide-in from the right is the mirror of the slide_in_left and slide_out_right
            // used on the way back, so forward and back navigation move in opposite directions.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private View.OnClickListener helpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SettingsActivity", "Click", "Button HelpActivity");

            Intent intent = new Intent(context, HelpActivity.class);
            startActivityForResult(intent, 500);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private View.OnClickListener rateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SettingsActivity", "Click", "Button Rate");

            // The market: scheme with this app's own package name opens the store listing for
            // whichever package is installed.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            // only open the store page if an app can handle it
            if (context.getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) {
                // With no activity able to handle the intent, the tap only records the click
                // event.
                context.startActivity(rateAppIntent);
            }
        }
    };

    private View.OnClickListener aboutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SettingsActivity", "Click", "Button AboutActivity");

            Intent intent = new Intent(context, AboutActivity.class);
            startActivityForResult(intent, 500);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
}
