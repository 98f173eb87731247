/*
 * Exercises LoginActivity's sign-in paths against the ApiServerRule server, with the Google,
 * Facebook and Digits sign-ins set up through the calls the tests make. A new Google member is
 * created and sent through InterestActivity to MainActivity, while a refused Google sign-in stays
 * on the login screen with the server's message. A known Facebook member goes straight to
 * MainActivity. A first phone sign-in goes to SignUpPhoneActivity, whose back key signs out and
 * removes the new member. The session token stored in ManisSession is used to look up the member
 * on the server.
 */
package com.briletro.manis.views.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.sdk.utils.ManisSession;
import com.briletro.manis.utils.UtilManis;
import com.digits.sdk.android.Digits;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Before
    public void allowPermissionsAndLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void aNewGoogleMemberGoesOnThroughTheInterestsToTheMainScreensHomeTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        signInWithGoogle(login, new GoogleSignInAccount("g-2001", "Sari Baru", "sari@example.com"));

        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        ApiServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(InterestActivity.class.getName(), next.getComponent().getClassName());
        // The stored token belongs to a server member holding the new Google id, so the sign-in
        // created that member.
        assertEquals("g-2001", api.state().memberOf(ManisSession.getSession(ManisSession.SessionName.TOKEN)).get("google_id").getAsString());
        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class, next).setup().get();
        GridView grid = interest.findViewById(R.id.in_grid);
        ApiServerRule.await(() -> grid.getAdapter() != null);
        // Picks the first three interests; the check after OK confirms all three reached the
        // server.
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, i);
        }
        interest.findViewById(R.id.in_lin_ok).performClick();

        ApiServerRule.await(() -> shadowOf(interest).peekNextStartedActivity() != null);
        assertEquals(3, api.state().memberOf(ManisSession.getSession(ManisSession.SessionName.TOKEN)).getAsJsonArray("interests").size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(interest).getNextStartedActivity()).setup().get();
        TextView currency = main.findViewById(R.id.fh_txt_currency);
        // Waits for the home tab's currency label, then checks that a new member's total is the
        // formatted zero.
        ApiServerRule.await(() -> currency.getText().toString().equals("ID"));
        assertEquals(UtilManis.formatMoney(0), ((TextView) main.findViewById(R.id.fh_txt_number)).getText().toString());
    }

    @Test
    public void aRefusedSignInShowsTheServersMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        signInWithGoogle(login, new GoogleSignInAccount("g-blocked", "Blocked Member", "blocked@example.com"));

        // The permission dialog is also a dialog, so the wait requires a showing AlertDialog to be
        // sure it is the refusal message.
        ApiServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your account is blocked", message.getText().toString());
        // The refusal leaves no next screen, does not finish the login and stores no token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", ManisSession.getSession(ManisSession.SessionName.TOKEN));
    }

    @Test
    public void aFacebookSignInOfAKnownMemberGoesToTheMainScreen() throws Exception {
        // The Facebook profile id here belongs to member 1 in the server state, as the last
        // assertion checks.
        LoginManager.setAccount(new AccessToken("fb-token", "100200300"),
                new JSONObject("{\"id\":\"100200300\",\"name\":\"Rina Member\",\"email\":\"rina@example.com\"}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.lg_btn_facebook).performClick();
        // dp_btn_on accepts the dialog that follows the Facebook tap, as in signInWithGoogle.
        ShadowDialog.getLatestDialog().findViewById(R.id.dp_btn_on).performClick();

        ApiServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, api.state().memberOf(ManisSession.getSession(ManisSession.SessionName.TOKEN)).get("id").getAsInt());
    }

    @Test
    public void aFirstPhoneSignInGoesToTheProfileFormWhoseBackSignsOut() {
        Digits.setPhoneNumber("+628111000042");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.lg_btn_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dp_btn_on).performClick();

        ApiServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpPhoneActivity.class.getName(), next.getComponent().getClassName());
        String token = ManisSession.getSession(ManisSession.SessionName.TOKEN);
        // The server stores the number without the leading plus sign.
        assertEquals("628111000042", api.state().memberOf(token).get("msisdn").getAsString());

        // Back on the profile form signs the new member out again and returns to the login.
        SignUpPhoneActivity profile = Robolectric.buildActivity(SignUpPhoneActivity.class, next).setup().get();
        // The back key is sent straight to onKeyDown on the profile form.
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ApiServerRule.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", ManisSession.getSession(ManisSession.SessionName.TOKEN));
        // Signing out from the profile form also removes the new member, so the old token no
        // longer finds one.
        assertNull(api.state().memberOf(token));
    }

    /** Taps Google and turns the permissions on; plays the Google sign-in screen with the account given. */
    static void signInWithGoogle(Activity login, GoogleSignInAccount account) {
        Auth.setSignInAccount(account);
        login.findViewById(R.id.lg_btn_google).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dp_btn_on).performClick();
        ApiServerRule.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // Robolectric also records an activity started for result in its plain started queue;
        // taking it off here keeps callers' later getNextStartedActivity checks on the screen that
        // follows sign-in.
        shadowOf(login).getNextStartedActivity();
        // Returns the recorded intent as the result with RESULT_OK, so the activity completes the
        // Google step with the account set on Auth.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
    }
}
