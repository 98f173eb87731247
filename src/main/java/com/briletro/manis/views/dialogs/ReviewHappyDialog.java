/*
 * Handles the positive branch of the review prompt. It reads the earlier happy answer from the
 * intent, posts it together with whether the user agreed to rate, and closes the screen once the
 * request succeeds. Choosing Yes also opens the app's store listing, falling back to a web page
 * when no app handles the market link.
 */
package com.briletro.manis.views.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.briletro.manis.R;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.Review;

public class ReviewHappyDialog extends ReviewBaseDialog implements View.OnClickListener {

    private Button btnNo, btnYes;
    private boolean happyAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is used without a null check, so this screen must be started with extras;
        // ReviewPopUpDialog sends true under HAPPYANSWERREVIEW whenever it routes here.
        Bundle bundle = getIntent().getExtras();
        happyAnswer = bundle.getBoolean(ReviewPopUpDialog.HAPPYANSWERREVIEW, false);
    }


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
        return R.layout.dialog_review_happy;
    }

    @Override
    public void updateUI() {

    }


    @Override
    public void onClick(final View view) {
        String happyReviewed;
        if (!happyAnswer) {
            happyReviewed = "0";
        } else {
            happyReviewed = "1";
        }
        // The arguments are the happy flag as "1" or "0", then "0" for No and "1" for any other
        // view, then empty feedback text.
        postDataReview(happyReviewed, view == btnNo ? "0" : "1", "", new CallbackActionRequestReview() {
            @Override
            public void onSuccess(int code, RestResponse<Review.Response> body) {
                finish();
                if (view == btnNo) {
                    overridePendingTransition(R.anim.slide_out_top, R.anim.slide_out_bottom);
                } else if (view == btnYes) {
                    reviewToPlayStore();
                }
            }

        });
    }

    private void reviewToPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_DOCUMENT together with MULTIPLE_TASK makes each launch open the listing in a new
        // task, and NO_HISTORY removes it from the stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

}
