/*
 * Checks the profile screen against the server run by the test rule. One test edits the name and
 * gender, saves, and then checks both the server's member record and a newly built screen for the
 * edit. The other shows that a malformed email is rejected on the device: a toast appears, the
 * screen stays open and no update request is sent.
 */
package com.briletro.manis.views.activities;

import android.widget.EditText;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void anEditIsSavedOnTheServerAndShownWhenTheScreenReopens() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        ((EditText) profile.findViewById(R.id.pf_edt_name)).setText("Rina Saputri");
        profile.findViewById(R.id.pf_txt_male).performClick();
        profile.findViewById(R.id.pf_lin_save).performClick();
        // The test treats the activity finishing as the sign that saving is done; reading server
        // state before that could still see the old record.
        ApiServerRule.await(profile::isFinishing);

        // The record is looked up by id 1, the id this test expects the signed-in member to have
        // on the server.
        JsonObject member = api.state().find("members", "id", 1);
        assertEquals("Rina Saputri", member.get("screen_name").getAsString());
        assertEquals("male", member.get("gender").getAsString());
        // A second, separate activity instance loads the profile again, so its fields show what
        // was stored rather than what was typed into the first one.
        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Rina Saputri", ((EditText) reopened.findViewById(R.id.pf_edt_name)).getText().toString());
        // A selected gender label is drawn in colorPink, so the text colour is how the reopened
        // screen's gender choice is checked.
        assertEquals(profile.getColor(R.color.colorPink), ((TextView) reopened.findViewById(R.id.pf_txt_male)).getCurrentTextColor());
    }

    @Test
    public void anInvalidEmailIsStoppedByTheScreen() {
        SignedIn.google("g-1002", "Budi Newcomer", "budi@example.com");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        ((EditText) profile.findViewById(R.id.pf_edt_email)).setText("budi@example");
        profile.findViewById(R.id.pf_lin_save).performClick();

        assertEquals(profile.getString(R.string.error_valid_email), ShadowToast.getTextOfLatestToast());
        // Together these show that validation stopped the save before any network call: the screen
        // stays open and the update path never appears in the server's call log.
        assertFalse(profile.isFinishing());
        assertFalse(api.server().calls().contains("POST /v1/account/profile/update"));
    }
}
