/*
 * Shared helpers for the free-voucher tests. firstVoucherIntent fetches the voucher list through
 * the SDK and builds the detail intent the list builds. slideToRedeem performs the redeem slide on
 * an open detail screen. firstVoucherIntent calls the server, so callers run it with the server
 * rule active and a member signed in.
 */
package com.briletro.manis.views.activities;

import android.content.Intent;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.RewardsVouchers;
import com.briletro.manis.utils.SlideToUnlock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the reward tests share: a member signed in, a free voucher opened as the voucher list opens it. */
public class RewardSteps {

    /** The intent the free voucher list starts for its first voucher (RewardFreeFragment's item click). */
    public static Intent firstVoucherIntent() {
        // A one-element array lets the anonymous callback hand the voucher out, since a plain
        // local variable could not be assigned from inside it.
        Reward[] voucher = {null};
        // Only the first result of this list request is used.
        Manis.getInstance(RuntimeEnvironment.getApplication()).getRewardsVouchers(new RewardsVouchers.Request(0, 0, 1, 20),
                new Callback<RestResponse<RewardsVouchers.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<RewardsVouchers.Response> body) {
                        voucher[0] = body.getData().results.get(0);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Any failed list call ends the test with the server's message, instead of
                        // leaving the wait below with no voucher to find.
                        throw new AssertionError(message);
                    }
                });
        ApiServerRule.await(() -> voucher[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardFreeDetailActivity.class);
        // These extras mirror the ones the list puts in: the id, the saved flag, the validity
        // window and the whole Reward object.
        intent.putExtra("id", voucher[0].id);
        intent.putExtra("activity_saved", voucher[0].saved);
        intent.putExtra("valid-start", voucher[0].valid.start);
        intent.putExtra("valid-end", voucher[0].valid.end);
        intent.putExtra("reward", voucher[0]);
        return intent;
    }

    /** Taps the voucher's redeem button and slides its dialog's slider to the end; returns the slider. */
    public static SlideToUnlock slideToRedeem(RewardFreeDetailActivity detail) {
        detail.findViewById(R.id.rf_lin_redeem).performClick();
        SlideToUnlock slider = ShadowDialog.getLatestDialog().findViewById(R.id.slidetounlock);
        // A progress of 100 puts the thumb at the far end; setting it alone does not redeem.
        slider.setProgress(100);
        // The release callback is called by hand because no touch gesture is performed, and the
        // slider acts on release.
        slider.onStopTrackingTouch(slider);
        return slider;
    }
}
