/*
 * Activity styled as a dialog that fetches the legal texts through the Manis SDK and shows either
 * the terms or the privacy entry in a WebView, chosen by the "type" intent extra. onCreate reads
 * the extra, binds the views and starts one asynchronous request. A progress bar shows until the
 * callback swaps it for the scroll view. The close button and the back key both end the screen
 * through the same finish-and-slide step.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.MiscHelpLegal;
import com.briletro.manis.sdk.rest.data.RestResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TermsDialog extends Activity {

    private Context context;
    private TextView txtTitle;
    private WebView wvTerms;
    private ProgressBar pbLoader;
    private ScrollView dsScroll;
    private Button btnClose;
    /**
     * Null when the intent has no extras or no "type" key; then neither branch in onSuccess
     * matches and the title and page stay empty.
     */
    private String type;

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Terms", "Click", "Button Close");
            performBackAnimation();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_terms);
        context = this;

        // Order matters: loadData reads type and touches every bound view, so the extra and the
        // views must be ready before it runs.
        getIntentData();
        declareView();
        loadData();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    private void declareView() {
        txtTitle = (TextView) findViewById(R.id.ds_txt_title);
        wvTerms = (WebView) findViewById(R.id.ds_wv_terms);
        pbLoader = (ProgressBar) findViewById(R.id.ds_pb_loader);
        dsScroll = (ScrollView) findViewById(R.id.ds_scroll);
        btnClose = (Button) findViewById(R.id.ds_btn_close);
        btnClose.setOnClickListener(closeListener);
    }


    private void loadData() {
        // The content starts hidden behind the spinner, and the title is cleared until the
        // response supplies one.
        pbLoader.setVisibility(View.VISIBLE);
        dsScroll.setVisibility(View.GONE);
        txtTitle.setText("");
        MiscHelpLegal.Request request = new MiscHelpLegal.Request(0.0, 0.0);
        Manis.getInstance(context).getMiscHelpLegal(request, new Callback<RestResponse<MiscHelpLegal.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<MiscHelpLegal.Response> response) {
                pbLoader.setVisibility(View.GONE);
                dsScroll.setVisibility(View.VISIBLE);

                WebSettings webSettings = wvTerms.getSettings();
                webSettings.setDefaultFontSize(10);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webSettings.setAppCacheEnabled(false);
                // Remote images are never fetched even though automatic loading is on, so only
                // inline or embedded images can appear.
                webSettings.setBlockNetworkImage(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setGeolocationEnabled(false);
                webSettings.setNeedInitialFocus(false);
                webSettings.setSaveFormData(false);

                final String mimeType = "text/html";
                final String encoding = "UTF-8";
                String html = "";
                String title = "";
                // The response list is read by position: "terms" takes element 0 and "privacy"
                // element 1, so a privacy request needs at least two entries.
                if ("terms".equals(type)) {
                    title = response.getData().get(0).getTitle();
                    html = "<html><body>" + response.getData().get(0).getContent() + "</body></html>";
                } else if ("privacy".equals(type)) {
                    title = response.getData().get(1).getTitle();
                    html = "<html><body>" + response.getData().get(1).getContent() + "</body></html>";
                }
                txtTitle.setText(title);
                try {
                    // loadData expects percent-encoded text, and URLEncoder writes spaces as '+',
                    // which the WebView would show literally; for example "a b" becomes "a+b",
                    // then "a%20b".
                    html = URLEncoder.encode(html, "utf-8").replaceAll("\\+", "%20");
                    wvTerms.loadData(html, mimeType, encoding);
                } catch (UnsupportedEncodingException e) {
                    Log.e("webview", "", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                pbLoader.setVisibility(View.GONE);
                dsScroll.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed here so it closes with the same animation as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void performBackAnimation() {
        finish();
        // Called right after finish, this sets the slide animations used for leaving this screen.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

}
