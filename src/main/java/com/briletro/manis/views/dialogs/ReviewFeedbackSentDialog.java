/*
 * Last screen of the feedback path: its single button closes the screen with a slide transition,
 * logs the tap and opens the Intercom conversations list.
 */
package com.briletro.manis.views.dialogs;

import android.view.View;
import android.widget.Button;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;

import io.intercom.android.sdk.Intercom;

public class ReviewFeedbackSentDialog extends ReviewBaseDialog implements View.OnClickListener
{

    private Button btnYes;

    @Override
    public void initView() {
        btnYes = (Button)findViewById(R.id.pr_btn_yes);
    }

    @Override
    public void setUICallbacks() {
        btnYes.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_review_feedback_sent;
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onClick(View view) {

        // The transition is set straight after finish so it applies to this exit; the Intercom
        // list is opened afterward.
        if(view == btnYes){
            finish();
            overridePendingTransition(R.anim.slide_out_top, R.anim.slide_out_bottom);
            ManisApplication.getInstance().trackEvent("Dialog Review", "Click", "Button Yes");
            Intercom.client().displayConversationsList();
        }

    }
}
