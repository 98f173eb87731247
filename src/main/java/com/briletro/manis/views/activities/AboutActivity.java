/*
 * Shows an about screen: the toolbar gets a custom back bar, the description comes from an HTML
 * string resource, and two labels show the installed package's version name and version code.
 * Tapping the terms or privacy row first records a click event through ManisApplication. It then
 * starts TermsDialog with a "type" extra of "terms" or "privacy". The toolbar back control and the
 * hardware back key both go through performBackAnimation, so either way the screen closes with the
 * same slide. onCreate must call declareView before initData, because initData writes into the
 * views that declareView looks up.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.dialogs.TermsDialog;

public class AboutActivity extends ManisActivity {

    /**
     * Holds this activity so the anonymous click listeners can build Intents without naming the
     * outer class.
     */
    private Context context;
    private TextView txtTitle, txtManisDetail;
    private TextView txtVersion, txtBuild;
    private LinearLayout relTerms, relPrivacy, relVersion, relBuild;
    private RelativeLayout relBack;
    private Toolbar toolbar;
    private ActionBar actionBar;
//--------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the on-screen keyboard hidden when this screen gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must be set before any click listener runs, since every listener builds its Intent from
        // this field.
        context = this;

        declareView();
        initData();
    }

//--------------------------------------------------------------------------------------------------

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.ab_toolbar);
        // Removes the toolbar's default start and end insets so the custom bar can use the full
        // width.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // Inflated with a null parent, so the root's XML layout params are not applied; the
        // ActionBar.LayoutParams passed to setCustomView below give its size instead.
        View view = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.ab_txt_title));
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);

        actionBar.setCustomView(view, new ActionBar.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags in one call; the setters
        // that follow restate the same state one flag at a time.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        txtManisDetail = (TextView) findViewById(R.id.about_item_name);

        relTerms = (LinearLayout) findViewById(R.id.ab_rel_terms);
        relPrivacy = (LinearLayout) findViewById(R.id.ab_rel_privacy);
        relVersion = (LinearLayout) findViewById(R.id.ab_rel_version);
        relBuild = (LinearLayout) findViewById(R.id.ab_rel_build);
        txtVersion = (TextView) findViewById(R.id.aa_txt_version);
        txtBuild = (TextView) findViewById(R.id.aa_txt_build);

        relTerms.setOnClickListener(termListener);
        relPrivacy.setOnClickListener(privacyListener);
        relVersion.setOnClickListener(versionListener);
        relBuild.setOnClickListener(buildListener);
    }

//--------------------------------------------------------------------------------------------------

    private void initData() {
        // Reads this app's own package entry with flags 0, which is enough to get versionName and
        // versionCode.
        final PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        // versionCode is an int, so it is turned into decimal text before display: 12 becomes
        // "12".
        String number = Integer.toString(pInfo.versionCode);
        // The description string is passed through UtilManis.fromHtml before display instead of
        // being shown as the raw resource text.
        txtManisDetail.setText(UtilManis.fromHtml(getString(R.string.sp_desc)));
        txtVersion.setText(version);
        txtBuild.setText(number);
    }

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener termListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Records the click with category, action and label strings before the dialog opens.
            ManisApplication.getInstance().trackEvent("AboutActivity", "Click", "Text Terms");
            Intent local = new Intent(context, TermsDialog.class);
            // The "type" extra tells TermsDialog which text to show; privacyListener opens the
            // same screen with "privacy".
            local.putExtra("type", "terms");
            startActivity(local);
            // Called right after startActivity so the new screen uses these slide animations
            // instead of the default transition.
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    };

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener privacyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("AboutActivity", "Click", "Text Privacy");
            Intent local = new Intent(context, TermsDialog.class);
            local.putExtra("type", "privacy");
            startActivity(local);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    };

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener versionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener buildListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

//--------------------------------------------------------------------------------------------------

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performBackAnimation();
        }
    };

//--------------------------------------------------------------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run and
        // the exit keeps the custom slide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

//--------------------------------------------------------------------------------------------------

    private void performBackAnimation() {
        // overridePendingTransition comes after finish() so the slide applies to this screen's
        // closing transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
