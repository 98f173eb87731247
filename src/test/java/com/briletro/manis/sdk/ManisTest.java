package com.briletro.manis.sdk;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AccountPoint;
import com.briletro.manis.sdk.rest.data.AuthSignInGoogle;
import com.briletro.manis.sdk.rest.data.RestResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ManisTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void googleSignInStoresTheTokenTheServerIssued() {
        AuthSignInGoogle.Request request = new AuthSignInGoogle.Request(-6.2, 106.8,
                new AuthSignInGoogle.RequestBody.Google("g-1001", "Rina Member", "rina@example.com", 1, "", true),
                new AuthSignInGoogle.RequestBody.Device("maker", "model", "14", "", "", "", "regid", "operator"));
        AtomicReference<RestResponse<AuthSignInGoogle.Response>> answer = new AtomicReference<>();

        Manis.getInstance(RuntimeEnvironment.getApplication()).doSignInGoogle(request, callback(answer, null));
        ApiServerRule.await(() -> answer.get() != null);

        String token = ManisLocalData.getLoginData().token;
        assertEquals(answer.get().getData().token, token);
        assertEquals(1, api.state().memberOf(token).get("id").getAsInt());
    }

    @Test
    public void aCallWithoutTokenReachesOnFailedWithTheServersMessage() {
        AtomicReference<String> failure = new AtomicReference<>();

        Manis.getInstance(RuntimeEnvironment.getApplication())
                .getAccountPoint(new AccountPoint.Request(-6.2, 106.8), callback(null, failure));
        ApiServerRule.await(() -> failure.get() != null);

        assertEquals("401 Token is required", failure.get());
    }

    private static <T> Callback<T> callback(AtomicReference<T> success, AtomicReference<String> failure) {
        return new Callback<T>() {
            @Override
            public void onSuccess(int code, T body) {
                assertNotNull("unexpected success", success);
                success.set(body);
            }

            @Override
            public void onFailed(int code, String message) {
                assertNotNull("unexpected failure: " + message, failure);
                failure.set(code + " " + message);
            }
        };
    }
}
