/*
 * Entry point of the review flow: asks whether the user is happy and hands off to the next screen.
 */
package com.briletro.manis.views.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.briletro.manis.R;

public class ReviewPopUpDialog extends ReviewBaseDialog implements View.OnClickListener {

    private Button btnNo, btnYes;
    public static final String HAPPYANSWERREVIEW = "HAPPYANSWERREVIEW";

    @Override
    public void initView() {
        btnNo = (Button) findViewById(R.id.pr_btn_no);
        btnYes = (Button) findViewById(R.id.pr_btn_yes);
    }

    @Override
    public void setUICallbacks() {
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_review;
    }

    @Override
    public void updateUI() {
        // not needed
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // No leads to the feedback screen and any other button to ReviewHappyDialog, with the
        // answer stored as a boolean under HAPPYANSWERREVIEW. Its value is therefore always true
        // when it reaches ReviewHappyDialog.
        bundle.putBoolean(HAPPYANSWERREVIEW, view != btnNo);
        changeActivity(view == btnNo ? ReviewFeedbackDialog.class : ReviewHappyDialog.class, true, bundle, 0);
    }
}
