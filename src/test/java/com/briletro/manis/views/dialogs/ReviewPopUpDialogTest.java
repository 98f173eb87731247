/*
 * Follows the review prompt for an unhappy member through a chain of dialogs. With no review on
 * the member record, the main screen starts the review pop-up. Answering no leads to the feedback
 * dialog, and sending text there stores a review with happy and rate "0" and the text, then starts
 * the sent dialog. The next helper links each step by waiting for the started intent, checking its
 * target and building that activity.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.views.activities.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewPopUpDialogTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /** Waits for the screen that the activity starts next, and starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // A one-element array lets the lambda keep the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment keeps the one
        // that ended the wait.
        ApiServerRule.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    @Test
    public void anUnhappyMembersFeedbackIsPostedAndThePromptIsDoneWith() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        JsonObject member = api.state().find("members", "id", 1);
        // Removing the review from the server's member record is what makes the main screen prompt
        // at all.
        member.remove("review");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReviewPopUpDialog popUp = next(main, ReviewPopUpDialog.class);
        popUp.findViewById(R.id.pr_btn_no).performClick();
        ReviewFeedbackDialog feedback = next(popUp, ReviewFeedbackDialog.class);
        // Idling runs posted work so that the disabled Send button reflects the empty feedback
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.findViewById(R.id.pr_btn_yes).isEnabled());
        ((EditText) feedback.findViewById(R.id.dr_txt_feedback)).setText("The receipt upload is slow");
        // Idling again lets any posted update from the new text enable Send before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.pr_btn_yes).performClick();

        next(feedback, ReviewFeedbackSentDialog.class);
        // member points into the server state, so the review the post wrote is read straight from
        // it.
        JsonObject review = member.getAsJsonObject("review");
        assertEquals("0", review.get("happy").getAsString());
        assertEquals("0", review.get("rate").getAsString());
        assertEquals("The receipt upload is slow", review.get("feedback").getAsString());
        assertTrue(feedback.isFinishing());
    }
}
