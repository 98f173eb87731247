/*
 * Checks a redeem that spans two SDKs. The Manis SDK asks the server for a reference code for
 * reward 1, then the redemption SDK redeems with that code. A second redeem with the same code
 * must reach onFailed with the server's message, and member 1 ends with 1000 points. The callback
 * helper puts each async result into an AtomicReference the test polls. A null reference marks a
 * branch as unexpected, so reaching it fails the test.
 */
package com.briletro.redemptionsdk;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.rest.data.RewardsRedeem;
import com.briletro.redemptionsdk.rest.Callback;
import com.briletro.redemptionsdk.rest.data.Redeem;
import com.briletro.redemptionsdk.rest.data.commons.ResponseError;
import com.briletro.redemptionsdk.rest.data.commons.RestResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RedemptionTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Before
    public void signIn() {
        // The token for member 1 is set on the singleton before any redeem is sent.
        Redemption.getInstance().setToken(api.signIn(1));
    }

    @Test
    public void aReferenceCodeRedeemsOnlyOnceAndTheSecondTryReachesOnFailed() {
        String refcode = issueRefcode(1);
        AtomicReference<RestResponse<Redeem.Response>> redeemed = new AtomicReference<>();
        // With no failure reference, any failure answer fails the test.
        Redemption.getInstance().getRedeem(new Redeem.Request("1", "", refcode), callback(redeemed, null));
        ApiServerRule.await(() -> redeemed.get() != null);

        AtomicReference<ResponseError> failure = new AtomicReference<>();
        // This time the success reference is null, so a second success fails the test.
        Redemption.getInstance().getRedeem(new Redeem.Request("1", "", refcode), callback(null, failure));
        ApiServerRule.await(() -> failure.get() != null);

        assertEquals("Invalid reference code", failure.get().getMessage());
        // Member 1 holds 1000 points after both calls.
        assertEquals(1000, api.state().find("members", "id", 1).get("point").getAsInt());
    }

    /** Stage one of a redeem, as the reward screens do it: the Manis server issues the reference code. */
    private String issueRefcode(int rewardId) {
        AtomicReference<String> refcode = new AtomicReference<>();
        Manis.getInstance(RuntimeEnvironment.getApplication()).postRewardsRedeem(new RewardsRedeem.Request(-6.2, 106.8, rewardId),
                new com.briletro.manis.sdk.rest.Callback<com.briletro.manis.sdk.rest.data.RestResponse<RewardsRedeem.Response>>() {
                    @Override
                    public void onSuccess(int code, com.briletro.manis.sdk.rest.data.RestResponse<RewardsRedeem.Response> body) {
                        // Only the reference code is kept from the answer; it is stage two's
                        // input.
                        refcode.set(body.getData().refcode);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // The error also leaves refcode unset, so the wait below does not pass.
                        throw new AssertionError(message);
                    }
                });
        ApiServerRule.await(() -> refcode.get() != null);
        return refcode.get();
    }

    /**
     * Passing null for one reference makes that branch fail through assertNotNull, with the
     * server's message included on an unexpected failure.
     */
    private static <T> Callback<T> callback(AtomicReference<T> success, AtomicReference<ResponseError> failure) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T body) {
                assertNotNull("unexpected success", success);
                success.set(body);
            }

            @Override
            public void onFailed(ResponseError responseError) {
                assertNotNull("unexpected failure: " + responseError.getMessage(), failure);
                failure.set(responseError);
            }
        };
    }
}
