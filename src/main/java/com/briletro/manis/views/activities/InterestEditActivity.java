/*
 * Changes the parent's navigation rather than its save logic. A request to start MainActivity
 * becomes setResult(RESULT_OK), and any other intent passes through unchanged.
 */
package com.briletro.manis.views.activities;

import android.content.Intent;
import android.view.KeyEvent;

import com.briletro.manis.R;

/**
 * Changing the member's interests from the account tab: the picker of InterestActivity, opened with
 * the interests the member has. Where InterestActivity goes on to the main screen after a save,
 * this one closes with RESULT_OK; back closes it whatever is picked.
 */
public class InterestEditActivity extends InterestActivity {

    @Override
    public void startActivity(Intent intent) {
        // Only an explicit intent has a component. An implicit intent has none, so it always goes
        // to super.
        if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            setResult(RESULT_OK);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back closes without setting a result. The caller therefore sees RESULT_CANCELED unless
        // an earlier save already set RESULT_OK.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        return true;
    }
}
