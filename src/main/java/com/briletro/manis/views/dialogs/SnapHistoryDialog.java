/*
 * Shows the details of one uploaded receipt snap, passed as a parcelable extra: store logo,
 * receipt image, upload time, store name and location, amount and review status. From here the
 * user can open the receipt image full screen or start an appeal, which receives a bundle built
 * from the same snap data. A broadcast receiver registered in onCreate and removed in onDestroy
 * listens for the refresh action. When the broadcast marks an appeal, it switches the visible
 * status to pending appeal without reloading the data. Close and back both just finish the screen.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.SnapData;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.activities.SnapEarnAppealActivity;
import com.briletro.manis.views.activities.SnapHistoryReceiptActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SnapHistoryDialog extends Activity {
    /**
     * Points at this activity itself; used as the Glide and formatting context and as the Intent
     * origin.
     */
    private Context context;
    private SnapData snapData;
    private TextView txtTime, txtDate, txtMerchant, txtLocation, txtCurrency, txtNumber, txtReview, txtTimeAgo, txtStatus;
    private ImageView imgSnap, imgMerchant, imgStatus;
    private Button btnClose, btnViewImage, btnAppeal;
    private LinearLayout linReason;

    /**
     * Hands the whole parcelable snap to the receipt viewer under the same key this screen reads
     * it from.
     */
    private View.OnClickListener imageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Snap Pop Up Detail", "Click", "Image Receipt");
            Intent intent = new Intent(context, SnapHistoryReceiptActivity.class);
            intent.putExtra("snap-data", snapData);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Snap Pop Up Detail", "Click", "Button Close");
            performBackAnimation();
        }
    };

    private View.OnClickListener appealListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The appeal screen gets flattened fields rather than the parcelable. The login data
            // and the snap's receipt and store must be non-null, as each is dereferenced here.
            Bundle bundleAppeal = new Bundle();
            bundleAppeal.putLong("appeal_id", snapData.id);
            bundleAppeal.putString("appeal_name", ManisLocalData.getLoginData().accScreenName.trim());
            bundleAppeal.putString("appeal_date", snapData.receipt.date);
            bundleAppeal.putString("appeal_store", UtilManis.getStoreName(snapData.store.name));
            bundleAppeal.putString("appeal_location", UtilManis.getStoreLocation(snapData.store.name, snapData.store.address));
            bundleAppeal.putLong("appeal_points", snapData.point);
            bundleAppeal.putString("appeal_status", snapData.status);
            bundleAppeal.putInt("appeal_status_type", snapData.statusType);
            bundleAppeal.putString("appeal_notes", snapData.remark);
            bundleAppeal.putString("appeal_snapimage", snapData.receipt.image);
            // The receiver below checks an extra of the same name on the refresh broadcast.
            bundleAppeal.putBoolean("appeal_isfromappeal", true);

            ManisApplication.getInstance().trackEvent("Snap History", "Click", "Button Appeal");
            Intent intent = new Intent(SnapHistoryDialog.this, SnapEarnAppealActivity.class);
            intent.putExtras(bundleAppeal);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_snaphistory);
        context = this;
        getIntentData();
        declareView();
        initData();

        // The receiver field is created during construction, before onCreate runs, so it is
        // non-null here. It must be unregistered in onDestroy so the system does not report this
        // activity as having leaked it.
        IntentFilter filter = new IntentFilter("com.briletro.manis.REFRESH_SNAP");
        registerReceiver(updateSnapEarnHistory, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(updateSnapEarnHistory);
    }

    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            snapData = extra.getParcelable("snap-data");
        }
    }

    private void declareView() {
        imgMerchant = (ImageView) findViewById(R.id.ds_img_merchant);

        txtTimeAgo = (TextView) findViewById(R.id.ds_txt_time_text);
        txtTime = (TextView) findViewById(R.id.ds_txt_time);
        txtDate = (TextView) findViewById(R.id.ds_txt_date);
        txtReview = (TextView) findViewById(R.id.ds_txt_review);

        imgSnap = (ImageView) findViewById(R.id.ds_img_snap);
        txtMerchant = (TextView) findViewById(R.id.ds_txt_merchant);
        txtLocation = (TextView) findViewById(R.id.ds_txt_location);
        txtCurrency = (TextView) findViewById(R.id.ds_txt_currency);
        txtNumber = (TextView) findViewById(R.id.ds_txt_currency_number);

        btnViewImage = (Button) findViewById(R.id.ds_btn_viewimage);
        txtStatus = (TextView) findViewById(R.id.ds_txt_status);
        imgStatus = (ImageView) findViewById(R.id.ds_img_status);

        btnClose = (Button) findViewById(R.id.ds_btn_close);
        btnAppeal = (Button) findViewById(R.id.ds_btn_appeal);

        linReason = (LinearLayout) findViewById(R.id.ds_main_review);

        btnViewImage.setOnClickListener(imageListener);
        btnClose.setOnClickListener(closeListener);
        btnAppeal.setOnClickListener(appealListener);
    }

    private void initData() {
        // Without store assets the logo load is skipped and the view keeps whatever the layout
        // sets.
        if (snapData.store.assets != null) {
            Glide.with(context)
                    .load(snapData.store.assets.photo)
                    .thumbnail(0.1f)
                    .fitCenter()
                    .placeholder(R.drawable.default_pic_store_logo)
                    .animate(R.anim.fade_in_image)
                    .into(imgMerchant);
        }

        // Unlike the logo, the receipt image is loaded unconditionally and without a placeholder.
        Glide.with(context)
                .load(snapData.receipt.image)
                .thumbnail(0.1f)
                .fitCenter()
                .animate(R.anim.fade_in_image)
                .into(imgSnap);

        txtTimeAgo.setText(UtilManis.getTimeAgoMiddle(snapData.uploaded, context));

        String pattern;
        // Follows the device's 24-hour setting: an upload at 14:05 shows as "14:05", or as "02:05
        // PM" in an English locale.
        if (DateFormat.is24HourFormat(context)) {
            pattern = "HH:mm";
        }
        else {
            pattern = "hh:mm a";
        }
        SimpleDateFormat timeFomat = new SimpleDateFormat(pattern, Locale.getDefault());
        // uploaded is in seconds; the 1000L literal keeps the conversion to milliseconds in long
        // arithmetic.
        String dateString = timeFomat.format(new Date(snapData.uploaded * 1000L));
        txtTime.setText(dateString);

        SimpleDateFormat dateFomat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String timeString = dateFomat.format(new Date(snapData.uploaded * 1000L));
        txtDate.setText(timeString);

        txtMerchant.setText(UtilManis.getStoreName(snapData.store.name));
        txtLocation.setText(UtilManis.getStoreLocation(snapData.store.name, snapData.store.address));
        txtCurrency.setText(ManisLocalData.getLoginData().currency.getIso2());
        // For a currency whose ISO code trims to "RM" in any letter case, the raw amount is shown,
        // so 12.5 stays "12.5". For any other currency it is rounded to a whole number first, so
        // 12.5 becomes 13 before formatMoney.
        if (ManisLocalData.getLoginData().currency.getIso2().trim().equalsIgnoreCase("RM")) {
            txtNumber.setText(String.valueOf(snapData.receipt.amount));
        }
        else {
            txtNumber.setText(UtilManis.formatMoney(Math.round(snapData.receipt.amount)));
        }

        txtStatus.setText(snapData.status);
        // The icon and reason panel are reset to visible before the status branch, which then
        // hides only what a given status needs hidden.
        imgStatus.setVisibility(View.VISIBLE);
        linReason.setVisibility(View.VISIBLE);
        // appealable is a nullable Boolean. Null counts as not appealable, and the null check
        // keeps the unboxing from throwing.
        btnAppeal.setVisibility(snapData.appealable != null && snapData.appealable ? View.VISIBLE : View.GONE);
        if (snapData.statusType == 1) {/** 1 = approve */
            imgStatus.setImageResource(R.drawable.snap_history_accepted);
            linReason.setVisibility(View.GONE);
        } else if (snapData.statusType == 2) {/** 2 = rejected */
            imgStatus.setImageResource(R.drawable.snap_history_rejected);
            txtReview.setText(snapData.remark);
        } else {/** 0 or others = pending */
            imgStatus.setImageResource(R.drawable.snap_history_pending);
            if (snapData.statusType == 0) {/** 0 = pending review */
                txtReview.setText(getString(R.string.ds_txt_review));
            } else {/** others = pending appeal */
                txtReview.setText(getString(R.string.ds_txt_appeal));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Consuming the back key sends it through the same exit as the Close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private void performBackAnimation() {
        // No overridePendingTransition follows, so the default exit animation applies.
        finish();
    }

    /**
     * Keyed to the REFRESH_SNAP action registered in onCreate; broadcasts without a true
     * appeal_isfromappeal extra are ignored.
     */
    private final BroadcastReceiver updateSnapEarnHistory = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("appeal_isfromappeal",false)) {
                // Posted to a Handler on the thread running onReceive. The updates mirror the
                // pending-appeal branch of initData and also hide the appeal button, so a second
                // appeal cannot be started from this screen.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        txtStatus.setText("Pending Appeal");
                        imgStatus.setImageResource(R.drawable.snap_history_pending);
                        linReason.setVisibility(View.VISIBLE);
                        txtReview.setText(getString(R.string.ds_txt_appeal));
                        btnAppeal.setVisibility(View.GONE);
                    }
                });
            }
        }
    };
}
