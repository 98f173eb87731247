/*
 * Walks ExplanationActivity's intro pages with the next button. The last page must swap next for
 * the sign-up button, which starts LoginActivity and finishes the intro.
 */
package com.briletro.manis.views.activities;

import android.view.View;

import com.briletro.manis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExplanationActivityTest {

    @Test
    public void nextThroughThePagesEndsInSignUpWhichOpensLogin() {
        ExplanationActivity explanation = Robolectric.buildActivity(ExplanationActivity.class).setup().get();
        View signUp = explanation.findViewById(R.id.exp_btn_signup);
        // The sign-up button is hidden on the first page.
        assertEquals(View.GONE, signUp.getVisibility());

        explanation.findViewById(R.id.exp_txt_next).performClick();
        explanation.findViewById(R.id.exp_txt_next).performClick();
        // The test relies on two next taps reaching the last page; idling lets the page change
        // settle before visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, signUp.getVisibility());
        // The next button becomes INVISIBLE, not GONE, so it keeps its layout space.
        assertEquals(View.INVISIBLE, explanation.findViewById(R.id.exp_txt_next).getVisibility());
        signUp.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(explanation).getNextStartedActivity().getComponent().getClassName());
        assertTrue(explanation.isFinishing());
    }
}
