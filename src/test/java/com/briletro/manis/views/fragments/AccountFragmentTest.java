package com.briletro.manis.views.fragments;

import android.content.Intent;
import android.os.Looper;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void signOutClearsTheSessionAndReturnsToSignIn() {
        String token = SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_ACCOUNT);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.fa_rel_logout).performClick();
        ApiServerRule.await(main::isFinishing);

        assertEquals("", ManisSession.getSession(ManisSession.SessionName.TOKEN));
        assertNull(api.state().memberOf(token));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
