/*
 * Shows one snapped receipt image with the store name as title, or a bundled sample receipt when
 * no snap is passed in. onCreate builds the view once from the snap-data extra. Back, from the
 * toolbar or the key, closes the screen with a slide animation.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.SnapData;
import com.briletro.manis.utils.UtilManis;

public class SnapHistoryReceiptActivity extends ManisActivity {
    private Context context;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private RelativeLayout relBack;
    private RelativeLayout relShare;
    private TextView txtTitle;
    private ImageView imgReceipt;

    private SnapData snapData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden; it is set before super.onCreate, while the window is
        // being set up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapearn_history_receipt);

        context = this;
        getIntentData();
        declareView();
    }

    /**
     * snapData stays null when there are no extras or no snap-data key, and declareView then shows
     * the sample receipt.
     */
    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if(extra != null){
            snapData = extra.getParcelable("snap-data");
        }
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.sh_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // A custom layout replaces the toolbar content: only the centered title and the back area
        // are used, and the share area is hidden.
        View view = getLayoutInflater().inflate(R.layout.actionbar_back_receipt, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);

        relShare = (RelativeLayout) view.findViewById(R.id.rel_right);
        relShare.setVisibility(View.GONE);

        actionBar.setCustomView(view, new
                ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        imgReceipt = (ImageView) findViewById(R.id.sh_img_receipt);
        if (snapData != null) {
            // snapData.store and snapData.receipt must both be non-null; the image loads from
            // receipt.image and shows a tenth-size thumbnail first.
            txtTitle.setText(snapData.store.name);
            Glide.with(context)
                    .load(snapData.receipt.image)
                    .thumbnail(0.1f)
                    .animate(R.anim.fade_in_image)
                    .fitCenter()
                    .into(imgReceipt);
        } else {
            txtTitle.setText(getString(R.string.sh_txt_receipt_sample));
            Glide.with(context)
                    .load(R.drawable.receipt_sample)
                    .thumbnail(0.1f)
                    .animate(R.anim.fade_in_image)
                    .fitCenter()
                    .into(imgReceipt);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Snap Receipt Detail", "Click", "Button Back");
            performBackAnimation();
        }
    };

    /**
     * Returns the raw number when the logged-in currency's ISO2 code is "RM" after trimming,
     * ignoring case; any other currency goes through UtilManis.formatMoney. The login data and its
     * currency must be non-null.
     */
    private String getMoney(Long amount) {
        if (ManisLocalData.getLoginData().currency.getIso2().trim().equalsIgnoreCase("RM")) {
            return amount + "";
        } else {
            return UtilManis.formatMoney(amount);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed and sent to the same slide-out exit as the toolbar button, without
        // setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            performBackAnimation();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void performBackAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
