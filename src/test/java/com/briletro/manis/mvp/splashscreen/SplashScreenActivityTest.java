/*
 * Checks the splash screen's three exits against the API replacement: on to onboarding, an update
 * prompt when the server names a newer version, and the main screen for a stored token. Every test
 * arranges data or session before building the activity, because the screen acts on them once
 * started. It then waits with awaitNext for the intent the screen fires.
 */
package com.briletro.manis.mvp.splashscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.sdk.utils.ManisSession;
import com.briletro.manis.views.activities.ExplanationActivity;
import com.briletro.manis.views.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aStableVersionGoesOnToTheOnboarding() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        Intent next = awaitNext(splash);

        assertEquals(ExplanationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anOlderVersionAsksAndUpdateOpensTheStore() {
        // The versioning object is changed before the build, so the server reports 1.1 as latest.
        api.state().object("versioning").addProperty("latest", "1.1");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        ApiServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("LATER", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // While the dialog waits for a choice, no screen has been started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The positive button is the update choice; its intent carries the store address for the
        // app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("market://details?id=com.briletro.manis", awaitNext(splash).getDataString());
    }

    @Test
    public void aSignedInMemberGoesToTheMainScreenAndSignOutStartsAgainFromTheLauncher() {
        // Member 1 gets a token in the session before the build, so the splash starts with a
        // signed-in user.
        api.signIn(1);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), awaitNext(splash).getComponent().getClassName());

        splash.signOut();

        // After signOut the session is logged out, the token is back to empty, and the splash
        // restarts itself.
        assertFalse(splash.getManisSession().isLoggedIn());
        assertEquals("", ManisSession.getSession(ManisSession.SessionName.TOKEN));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent awaitNext(SplashScreenActivity splash) {
        // peek waits without consuming; get then removes the intent, so a later peek sees only
        // newer ones.
        ApiServerRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }
}
