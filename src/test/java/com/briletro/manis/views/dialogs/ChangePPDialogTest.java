/*
 * Checks that saving in the profile-picture screen uploads an image, records its URL as the server
 * member's photo, copies that URL into the login data on the device, and returns RESULT_OK.
 * ChangePPDialog is built as an activity, and idling 200 ms before saving lets its delayed setup
 * run.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.os.Looper;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.sdk.ManisLocalData;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePPDialogTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void theCroppedPictureIsUploadedAndKeptAsTheMembersPhoto() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        ChangePPDialog dialog = Robolectric.buildActivity(ChangePPDialog.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        dialog.findViewById(R.id.dc_btn_save).performClick();
        // The activity finishing is the sign that the save has completed and the results below can
        // be read.
        ApiServerRule.await(dialog::isFinishing);

        JsonObject member = api.state().find("members", "id", 1);
        // The part of the photo URL after "/uploads/" is the upload key, and a non-empty byte
        // array shows that image data was stored under it.
        assertTrue(api.state().upload(member.get("photo").getAsString().replaceAll(".*/uploads/", "")).bytes.length > 0);
        // The login data on the device must hold the same photo URL as the server's member record.
        assertEquals(member.get("photo").getAsString(), ManisLocalData.getLoginData().accPhoto);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }
}
