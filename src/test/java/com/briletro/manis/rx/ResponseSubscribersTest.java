/*
 * Robolectric tests of how the response subscribers route a refused server response. A
 * missing-token refusal is expected to end in the sign-out alert dialog instead of onFailure,
 * while any other refusal reaches onFailure with the server's message and opens no dialog.
 * Responses are built from JSON with Gson, and failure holds the last message onFailure received.
 */
package com.briletro.manis.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseFragment;
import com.briletro.manis.service.manis.response.ResponseData;
import com.briletro.manis.service.reward.RewardApiConfig;
import com.briletro.manis.service.reward.response.ResponseRewardApi;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResponseSubscribersTest {

    private final BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
    /**
     * A one-slot array lets the anonymous subscriber write into it; it stays null while onFailure
     * is never called.
     */
    private final String[] failure = new String[1];

    private ResponseSubsriberLambda<ResponseData> lambdaSubscriber() {
        return new ResponseSubsriberLambda<ResponseData>(activity) {
            @Override
            protected void onFailure(String message) {
                failure[0] = message;
            }
        };
    }

    private static ResponseData failed(String message) {
        // The message is pasted into the JSON unescaped, so it must hold no quote or backslash.
        return new Gson().fromJson("{\"success\":false,\"message\":\"" + message + "\"}", ResponseData.class);
    }

    @Test
    public void missingTokenEndsInTheSignOutAlert() {
        // Spaces and capitals are deliberate: the refusal is still expected to be recognised as
        // the missing-token case.
        lambdaSubscriber().onNext(failed("  Token is required "));

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The alert text is expected in lower case, so the string resource is lowered before
        // comparing.
        assertEquals(activity.getString(R.string.error_reward_session).toLowerCase(), message.getText().toString());
        assertNull(failure[0]);
    }

    @Test
    public void otherRefusalGoesToOnFailure() {
        lambdaSubscriber().onNext(failed("Not enough points"));

        assertEquals("Not enough points", failure[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRewardSessionErrorSeenByAFragmentEndsInTheSignOutAlertOnItsActivity() {
        BaseFragment fragment = new BaseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "reward").commitNow();

        // A reward reply with a nonzero error code and the token message; the alert is expected on
        // the fragment's host activity, showing the reward config's logged-out text.
        new ResponseRewardSubscriber<ResponseRewardApi>(fragment).onNext(new Gson().fromJson(
                "{\"error_code\":1,\"error_message\":\"Token is required\"}", ResponseRewardApi.class));

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(RewardApiConfig.ERROR_USER_IS_LOGGED_OUT, message.getText().toString());
    }
}
