package com.briletro.manis.views.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.sdk.utils.ManisSession;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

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
    public void aFirstGoogleSignInStoresTheTokenAndGoesOnToTheInterests() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        signInWithGoogle(login, new GoogleSignInAccount("g-1002", "Budi Newcomer", "budi@example.com"));

        ApiServerRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(InterestActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, api.state().memberOf(ManisSession.getSession(ManisSession.SessionName.TOKEN)).get("id").getAsInt());
    }

    @Test
    public void aRefusedSignInShowsTheServersMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        signInWithGoogle(login, new GoogleSignInAccount("g-blocked", "Blocked Member", "blocked@example.com"));

        ApiServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your account is blocked", message.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", ManisSession.getSession(ManisSession.SessionName.TOKEN));
    }

    /** Taps Google and turns the permissions on; plays the Google sign-in screen with the account given. */
    static void signInWithGoogle(Activity login, GoogleSignInAccount account) {
        Auth.setSignInAccount(account);
        login.findViewById(R.id.lg_btn_google).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dp_btn_on).performClick();
        ApiServerRule.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
    }
}
