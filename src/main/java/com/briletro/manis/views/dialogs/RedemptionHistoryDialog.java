/*
 * Displays the details of one claimed reward, read from a parcelable intent extra, in a
 * title-less, dialog-styled screen. onCreate runs three steps in a fixed order: read the extra,
 * bind the views, then fill them, because filling reads both the data and the views. The store
 * string is split into a merchant name and an '@'-prefixed location, and Unix-second timestamps
 * are formatted into time and date labels. Close and back both finish with a slide transition.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.RewardsClaimedItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RedemptionHistoryDialog extends Activity {
    private Context context;
    private RewardsClaimedItem rewardClaimData;
    private TextView txtTime, txtDate, txtTitle, txtMerchant, txtType, txtMerchantLocation, txtExpired, txtSN;
    private ImageView imgMerchant;
    private Button btnClose;

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Redemption History", "Click", "Button Close");
            performBackAnimation();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_redemption_history);
        context = this;
        getIntentData();
        declareView();
        initData();
    }

    /**
     * Leaves rewardClaimData null when the intent carries no extras or no entry under that key;
     * initData dereferences it without a check, so callers must always supply it.
     */
    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            rewardClaimData = extra.getParcelable("rewardclaim-data");
        }
    }

    private void declareView() {
        imgMerchant = (ImageView) findViewById(R.id.dr_img_merchant);

        txtTime = (TextView) findViewById(R.id.dr_txt_time);
        txtDate = (TextView) findViewById(R.id.dr_txt_date);
        txtTitle = (TextView) findViewById(R.id.dr_txt_title);
        txtMerchant = (TextView) findViewById(R.id.dr_txt_merchant);
        txtType = (TextView) findViewById(R.id.dr_txt_type);
        txtMerchantLocation = (TextView) findViewById(R.id.dr_txt_location);
        txtExpired = (TextView) findViewById(R.id.dr_txt_expired);
        txtSN = (TextView) findViewById(R.id.dr_txt_sn);

        btnClose = (Button) findViewById(R.id.dr_btn_close);

        btnClose.setOnClickListener(closeListener);
    }

    private void initData() {
        // thumbnail(0.1f) first shows a copy at a tenth of the full size while the full image
        // loads, and the placeholder stays until either one is ready.
        Glide.with(context)
                .load(rewardClaimData.getAssets().getLogo())
                .thumbnail(0.1f)
                .fitCenter()
                .animate(R.anim.fade_in_image)
                .placeholder(R.drawable.default_pic_promo_details_pic_large)
                .into(imgMerchant);

        SimpleDateFormat timeFomat = new SimpleDateFormat("HH:mm: a");
        // Redeemed times are in seconds; the 1000L literal makes the multiplication long, so a
        // value such as 1,500,000,000 s becomes 1,500,000,000,000 ms instead of overflowing int.
        String dateString = timeFomat.format(new Date(rewardClaimData.getRedeemed() * 1000L));
        txtTime.setText(dateString);

        SimpleDateFormat dateFomat = new SimpleDateFormat("dd MMM yyyy");
        String timeString = dateFomat.format(new Date(rewardClaimData.getRedeemed() * 1000L));
        txtDate.setText(timeString);

        // The regex character class matches a single '@'. For "Cafe One @ Plaza" the split gives
        // ["Cafe One ", " Plaza"], shown as "Cafe One" and "@Plaza". With no '@', or with more
        // than one, the location is left blank. Trailing empty parts, as in "Shop@", are dropped
        // by split, which leaves one part.
        String delims = "[@]";
        String[] parse = rewardClaimData.getStore().split(delims);

        txtMerchant.setText(parse[0].trim());
        if (parse.length == 2) {
            txtMerchantLocation.setText("@"+parse[1].trim());
        } else {
            txtMerchantLocation.setText("");
        }
        txtTitle.setText(rewardClaimData.getName());
        txtType.setText(rewardClaimData.getDescription());
        // The expiry reuses the day-month-year formatter, with the same seconds-to-milliseconds
        // conversion.
        String expiredDate = dateFomat.format(new Date(rewardClaimData.getExpired() * 1000L));
        txtExpired.setText(expiredDate);
        txtSN.setText(rewardClaimData.getCode());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private void performBackAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }
}
