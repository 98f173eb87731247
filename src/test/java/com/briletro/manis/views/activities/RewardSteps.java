package com.briletro.manis.views.activities;

import android.content.Intent;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AuthSignInGoogle;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.RewardsVouchers;
import com.briletro.manis.sdk.utils.ManisSession;

import org.robolectric.RuntimeEnvironment;

/** Steps the reward tests share: a member signed in, a free voucher opened as the voucher list opens it. */
public class RewardSteps {

    /** Signs member 1 in through the app's own Google sign-in call, which keeps the account and its points. */
    public static void signInRina() {
        AuthSignInGoogle.Request request = new AuthSignInGoogle.Request(-6.2, 106.8,
                new AuthSignInGoogle.RequestBody.Google("g-1001", "Rina Member", "rina@example.com", 1, "", true),
                new AuthSignInGoogle.RequestBody.Device("maker", "model", "14", "", "", "", "regid", "operator"));
        final boolean[] done = {false};
        Manis.getInstance(RuntimeEnvironment.getApplication()).doSignInGoogle(request, new Callback<RestResponse<AuthSignInGoogle.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<AuthSignInGoogle.Response> body) {
                ManisSession.setSession(ManisSession.SessionName.TOKEN, body.getData().token);
                done[0] = true;
            }

            @Override
            public void onFailed(int code, String message) {
                throw new AssertionError(message);
            }
        });
        ApiServerRule.await(() -> done[0]);
    }

    /** The intent the free voucher list starts for its first voucher (RewardFreeFragment's item click). */
    public static Intent firstVoucherIntent() {
        Reward[] voucher = {null};
        Manis.getInstance(RuntimeEnvironment.getApplication()).getRewardsVouchers(new RewardsVouchers.Request(0, 0, 1, 20),
                new Callback<RestResponse<RewardsVouchers.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<RewardsVouchers.Response> body) {
                        voucher[0] = body.getData().results.get(0);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        throw new AssertionError(message);
                    }
                });
        ApiServerRule.await(() -> voucher[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardFreeDetailActivity.class);
        intent.putExtra("id", voucher[0].id);
        intent.putExtra("activity_saved", voucher[0].saved);
        intent.putExtra("valid-start", voucher[0].valid.start);
        intent.putExtra("valid-end", voucher[0].valid.end);
        intent.putExtra("reward", voucher[0]);
        return intent;
    }
}
