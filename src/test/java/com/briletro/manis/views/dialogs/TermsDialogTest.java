/*
 * Checks that the terms link on the login screen works before anyone signs in: it starts the terms
 * dialog, which loads its title from the server and shows it with the scrolling body visible.
 */
package com.briletro.manis.views.dialogs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.views.activities.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TermsDialogTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void theLoginsTermsLinkShowsTheTermsBeforeSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.lg_txt_term).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();

        TermsDialog terms = Robolectric.buildActivity(TermsDialog.class, intent).setup().get();
        TextView title = terms.findViewById(R.id.ds_txt_title);
        // The title stays empty until the terms arrive, so its length is the signal to wait on.
        ApiServerRule.await(() -> title.length() > 0);

        // The title text comes from the server stub, not from a resource.
        assertEquals("Terms of Service", title.getText().toString());
        assertEquals(View.VISIBLE, terms.findViewById(R.id.ds_scroll).getVisibility());
    }
}
