/*
 * Checks the interest picker screens against the member's interests in ApiServerRule state.
 * InterestActivity shows the member's stored interests already picked, and InterestEditActivity
 * saves a changed selection and finishes with RESULT_OK. Both tests wait for the grid adapter,
 * which is set only after the server replies.
 */
package com.briletro.manis.views.activities;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.models.ModelInterest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterestActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void theMembersOwnInterestsStartPickedAndCount() {
        api.signIn(1);
        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class).setup().get();
        GridView grid = interest.findViewById(R.id.in_grid);
        ApiServerRule.await(() -> grid.getAdapter() != null);

        // The first interest starts picked because member 1 already has it on the server.
        assertTrue(((ModelInterest) grid.getAdapter().getItem(0)).isSelected());
        // With this selection OK stays disabled, and the count label is the number followed by the
        // in_txt_more string.
        assertFalse(interest.findViewById(R.id.in_lin_ok).isEnabled());
        assertEquals("1" + interest.getString(R.string.in_txt_more), ((TextView) interest.findViewById(R.id.in_txt_count)).getText().toString());
    }

    @Test
    public void theEditScreenSavesAndClosesWithOk() {
        api.signIn(1);
        InterestEditActivity edit = Robolectric.buildActivity(InterestEditActivity.class).setup().get();
        GridView grid = edit.findViewById(R.id.in_grid);
        ApiServerRule.await(() -> grid.getAdapter() != null);
        int i = 0;
        // Finds the first unpicked interest; the grid must hold at least one, or getItem runs past
        // the end.
        while (((ModelInterest) grid.getAdapter().getItem(i)).isSelected()) {
            i++;
        }
        grid.performItemClick(null, i, i);
        edit.findViewById(R.id.in_lin_ok).performClick();

        ApiServerRule.await(edit::isFinishing);
        // The edit screen returns RESULT_OK and starts nothing next, unlike the sign-up path that
        // goes on to MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertNull(shadowOf(edit).getNextStartedActivity());
        // The newly picked interest was saved, leaving three on the server.
        assertEquals(3, api.state().find("members", "id", 1).getAsJsonArray("interests").size());
    }
}
