/*
 * Shows one help article: onCreate reads a title and an HTML body from the launching intent's
 * extras, builds a custom toolbar whose left area acts as a back button, then fills a title view
 * and a WebView. The on-screen back control and the hardware back key both end in
 * performBackAnimation, which finishes the activity with a slide transition. Only the on-screen
 * control also sends an analytics event.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;

public class HelpDetailActivity extends ManisActivity {

    private String title;
    private String article;
    private Context context;

    // ================================================ View Related ================================================ //
    private Toolbar toolbar;
    private ActionBar actionBar;
    private TextView txtTitle;
    private RelativeLayout relBack;
    private TextView txtTitleHelp;
    private WebView webArticleHelp;

    /**
     * Logs the tap under the "HelpActivity Detail" category before closing, so analytics counts
     * on-screen back taps but not the hardware key.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String category = "HelpActivity Detail";
            String action = "Click";
            String label = "Button Back";
            ManisApplication.getInstance().trackEvent(category, action, label);

            performBackAnimation();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keyboard hiding is requested on the window before super.onCreate and before the layout
        // is set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        context = this;

        // The order matters: the extras must be read before initData shows them, and declareView
        // must have found the views that initData writes to.
        getIntentData();
        declareView();
        initData();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields stay null, and initData then passes null to the title view
        // and to the WebView.
        if (bundle != null) {
            title = bundle.getString("title");
            article = bundle.getString("article");
        }
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.hd_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // The bar is inflated with no parent; setCustomView below attaches it.
        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
        View ActionBarView = inflater.inflate(R.layout.actionbar_back, null);

        txtTitle = (TextView) ActionBarView.findViewById(R.id.txt_title);
        txtTitle.setText(this.getString(R.string.hl_title_help));
        relBack = (RelativeLayout) ActionBarView.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);

        actionBar.setCustomView(ActionBarView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        ));

        // Only the custom view is shown, and the default title, home and up controls are switched
        // off, so the inflated bar fills the whole action bar.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        txtTitleHelp = (TextView) findViewById(R.id.hd_title);
        webArticleHelp = (WebView) findViewById(R.id.hd_article);
    }

    private void initData() {
        txtTitleHelp.setText(title);
        // The article is loaded as an HTML document; the null encoding means no base64 decoding is
        // applied.
        webArticleHelp.loadData(article, "text/html", null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that it plays the same slide transition as the
        // on-screen button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            performBackAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void performBackAnimation() {
        finish();
        // This is called after finish so that the slide-in-left/slide-out-right pair replaces the
        // default closing animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
