/*
 * Checks that the Manis SDK client, called against the ApiServerRule test server with no session
 * token, reports the server's refusal through Callback.onFailed. The callback joins code and
 * message into one string, so a single assertion covers both.
 */
package com.briletro.manis.sdk;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AccountPoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ManisTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aCallWithoutTokenReachesOnFailedWithTheServersMessage() {
        AtomicReference<String> failure = new AtomicReference<>();

        Manis.getInstance(RuntimeEnvironment.getApplication())
                .getAccountPoint(new AccountPoint.Request(-6.2, 106.8), callback(failure));
        // The call completes asynchronously, so this polls until onFailed has run; a success would
        // fail the test inside onSuccess instead.
        ApiServerRule.await(() -> failure.get() != null);

        assertEquals("401 Token is required", failure.get());
    }

    /**
     * Works for any body type T; every success is treated as a test failure.
     */
    private static <T> Callback<T> callback(AtomicReference<String> failure) {
        return new Callback<T>() {
            @Override
            public void onSuccess(int code, T body) {
                fail("unexpected success");
            }

            @Override
            public void onFailed(int code, String message) {
                failure.set(code + " " + message);
            }
        };
    }
}
