/*
 * Shows the outcome of a PIN redemption passed in through Intent extras: the reward's image, name
 * and merchant, then either a success panel or a failure panel with the given title and message.
 * The "success" flag selects the panel, and since Bundle.getBoolean defaults to false, a missing
 * flag shows the failure panel. The OK button and the back key both close the screen with a slide
 * animation.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.Reward;

public class RedeemPinResultDialog extends Activity {

    private Context context;
    private Reward reward;
    /**
     * From the "success" extra; selects the panel that initData shows.
     */
    private boolean isSuccess;
    /**
     * Failure heading and detail, displayed only when isSuccess is false.
     */
    private String title, message;
    private ImageView imgReward;
    private TextView txtReward;
    private TextView txtMerchant;
    private ImageView imgStatus;
    private LinearLayout linSuccess;
    private LinearLayout linFailed;
    private TextView txtFailed;
    private TextView txtFailedDetail;
    private Button btnOk;
    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performBackAnimation();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redeem_pin_result);

        context = this;
        // Extras are read before initData, which dereferences reward for the image, name and
        // merchant.
        getIntentData();
        declareView();
        initData();
    }

    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            reward = extra.getParcelable("reward");
            isSuccess = extra.getBoolean("success");
            title = extra.getString("title");
            message = extra.getString("message");
        }
    }

    private void declareView() {
        imgReward = (ImageView) findViewById(R.id.dr_img_reward);
        txtReward = (TextView) findViewById(R.id.dr_txt_reward);
        txtMerchant = (TextView) findViewById(R.id.dr_txt_merchant);
        imgStatus = (ImageView) findViewById(R.id.dr_img_check);
        linSuccess = (LinearLayout) findViewById(R.id.dr_lin_success);
        linFailed = (LinearLayout) findViewById(R.id.dr_lin_failed);
        txtFailed = (TextView) findViewById(R.id.dr_txt_failed);
        txtFailedDetail = (TextView) findViewById(R.id.dr_txt_failed_detail);
        btnOk = (Button) findViewById(R.id.dr_btn_ok);
    }

    private void initData() {
        Glide.with(context).load(reward.image)
                .thumbnail(0.1f)
                .fitCenter()
                .placeholder(R.drawable.default_pic_rewards_tile_img)
                .animate(R.anim.fade_in_image)
                .into(imgReward);
        txtReward.setText(reward.name);
        txtMerchant.setText(reward.company.name);
        // One panel is shown and the other set to GONE, so the hidden one takes no space.
        if (isSuccess) {
            imgStatus.setImageResource(R.drawable.snap_history_accepted);
            linSuccess.setVisibility(View.VISIBLE);
            linFailed.setVisibility(View.GONE);
            btnOk.setText(getString(R.string.dr_btn_awesome));
        } else {
            imgStatus.setImageResource(R.drawable.snap_history_rejected);
            linSuccess.setVisibility(View.GONE);
            linFailed.setVisibility(View.VISIBLE);
            txtFailed.setText(title);
            txtFailedDetail.setText(message);
            btnOk.setText(getString(R.string.dr_btn_ok));
        }
        btnOk.setOnClickListener(okListener);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retval = true;
        // Back is routed to performBackAnimation and consumed; other keys get default handling.
        switch (keyCode) {
            default:
                retval = super.onKeyDown(keyCode, event);
                break;
            case KeyEvent.KEYCODE_BACK:
                performBackAnimation();
                break;
        }
        return retval;
    }

    private void performBackAnimation() {
        // The transition is overridden after finish so the exit uses the slide animations.
        finish();
        this.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }
}
