/*
 * Shows a title-less, dialog-styled confirmation screen for a redeemed voucher and closes it with
 * a slide transition. The Close button and the hardware back key both leave through the same
 * finish-and-animate step; the button also logs an analytics event first.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;

public class RedeemSuccessfulDialog extends Activity {
    private Context context;
    private TextView txtTitle, txtVoucherCode;
    private Button btnClose;
    private ProgressBar pbLoader;

    /**
     * Records the close tap through the application-wide tracker, then leaves the same way the
     * back key does.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Close", "Click", "Button Close");
            performBackAnimation();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_redeem_voucher_success);
        context = this;
        declareView();
    }

    private void declareView() {
        txtTitle = (TextView) findViewById(R.id.ds_txt_title);
        txtVoucherCode = (TextView) findViewById(R.id.ds_txt_voucher_code);
        pbLoader = (ProgressBar) findViewById(R.id.ds_pb_loader);

        btnClose = (Button) findViewById(R.id.ds_btn_close);

        btnClose.setOnClickListener(closeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Returning true consumes the back key, so the default handling does not also finish the
        // activity without the custom transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private void performBackAnimation() {
        // overridePendingTransition takes effect only when called right after finish or
        // startActivity, so the order of these two calls matters.
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }
}
