/*
 * Collects free-text feedback as one step of the review flow built on ReviewBaseDialog, whose
 * layout, view, callback and refresh hooks are overridden here. The Yes button stays disabled and
 * grey until the field holds non-blank text. Either button posts a review with both rating flags
 * set to "0" plus the typed text. Only after the request succeeds does No close the screen, while
 * Yes moves on to the feedback-sent screen.
 */
package com.briletro.manis.views.dialogs;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.briletro.manis.R;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.Review;

public class ReviewFeedbackDialog extends ReviewBaseDialog implements View.OnClickListener {

    private EditText txtFeedBack;
    private Button btnNo, btnYes;

    @Override
    public void initView() {
        txtFeedBack = (EditText) findViewById(R.id.dr_txt_feedback);
        txtFeedBack.setMovementMethod(null);
        btnNo = (Button) findViewById(R.id.pr_btn_no);
        btnYes = (Button) findViewById(R.id.pr_btn_yes);
    }

    @Override
    public void setUICallbacks() {
        btnNo.setOnClickListener(this);
        btnYes.setOnClickListener(this);
        txtFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableYesBtnIfReady();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_review_feedback;
    }

    @Override
    public void updateUI() {
        enableYesBtnIfReady();
    }

    private void enableYesBtnIfReady() {
        // The check is posted to a Handler bound to the calling thread's looper, so it runs after
        // the current event finishes rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // trim makes whitespace-only input count as empty, so "   " keeps Yes disabled.
                if (txtFeedBack.getText().toString().trim().length() > 0) {
                    btnYes.setEnabled(true);
                    btnYes.setBackgroundResource(R.drawable.bg_btn_rounded_green_full);
                } else {
                    btnYes.setEnabled(false);
                    btnYes.setBackgroundResource(R.drawable.bg_btn_rounded_grey);
                }
            }
        });
    }

    @Override
    public void onClick(final View view) {
        // Both buttons send the same payload, including any typed text. The clicked view is
        // captured as final so the success callback can tell which button started the request.
        postDataReview("0", "0", txtFeedBack.getText().toString(), new CallbackActionRequestReview() {
            @Override
            public void onSuccess(int code, RestResponse<Review.Response> body) {
                if (view == btnNo) {
                    finish();
                    overridePendingTransition(R.anim.slide_out_top, R.anim.slide_out_bottom);
                } else if (view == btnYes) {
                    changeActivity(ReviewFeedbackSentDialog.class, true);
                }
            }
        });
    }
}
