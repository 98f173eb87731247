/*
 * Exercises the account tab of the main screen on a phone-sized 360 by 640 dp configuration.
 * Signing out must clear the stored token, end the session on the server and start the login
 * screen as the main screen finishes. The invite flow shows a terms dialog whose first line comes
 * from the server, then an alert list whose second item shares a message. That message is built
 * from two string resources plus a query with the member's id. accountTab is the shared entry
 * point: it selects the tab and idles the main looper so the fragment's views exist before a test
 * looks them up.
 */
package com.briletro.manis.views.fragments;

import android.content.Intent;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.sdk.utils.ManisSession;
import com.briletro.manis.views.activities.LoginActivity;
import com.briletro.manis.views.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void signOutClearsTheSessionAndReturnsToSignIn() {
        String token = SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        MainActivity main = accountTab();

        // The menu scrolls down to Sign out on a phone screen.
        View logout = main.findViewById(R.id.fa_rel_logout);
        ((View) logout.getParent().getParent()).scrollTo(0, logout.getBottom());
        // Idling lays out the scroll; getGlobalVisibleRect returns true only if some part of Sign
        // out is on screen, so the click is one a user could make.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logout.getGlobalVisibleRect(new Rect()));
        logout.performClick();
        ApiServerRule.await(main::isFinishing);

        assertEquals("", ManisSession.getSession(ManisSession.SessionName.TOKEN));
        // memberOf the token issued at sign-in is null once the server has ended that session.
        assertNull(api.state().memberOf(token));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The login screen is the next activity started after sign-out.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theInviteShowsTheServersTermsThenSharesALinkWithTheMembersId() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        MainActivity main = accountTab();

        main.findViewById(R.id.fa_rel_invite).performClick();
        // A dialog is required to hold the terms list, not just to exist, because a different
        // dialog may be the latest one while the terms load.
        ApiServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dt_list) != null);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("Invite a friend and both of you get 100 points after their first snap.",
                ((ListView) terms.findViewById(R.id.dt_list)).getAdapter().getItem(0));
        terms.findViewById(R.id.dt_btn_ok).performClick();
        // Advancing the looper 500 ms lets the work delayed after OK run and show the alert list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Item 1 is the second entry of that list, the one this test expects to share a link.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        // The started activity is a chooser; the send intent the member would share is wrapped in
        // its EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(main.getString(R.string.branch_message) + "\n" + main.getString(R.string.branch_default_url)));
        // identity=1 is the id of the signed-in member, member 1 in the server state.
        assertTrue(text, text.contains("identity=1"));
    }

    private static MainActivity accountTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_ACCOUNT);
        // Idling commits the tab switch so the account fragment's views can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
