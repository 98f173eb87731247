/*
 * Exercises redeeming a free voucher by sliding. One test empties the voucher's stock on the
 * server after the screen has loaded it, so the device still offers the slide and the refusal must
 * come from the server. The other lets the screen's timers run for an hour after a successful
 * slide, to show no second claim is made. Both open the first listed voucher through RewardSteps.
 */
package com.briletro.manis.views.activities;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.utils.SlideToUnlock;

import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardFreeDetailActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void slidingForAVoucherGoneOutOfStockShowsTheServersMessageAndResetsTheSlider() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        RewardFreeDetailActivity detail = Robolectric.buildActivity(RewardFreeDetailActivity.class, RewardSteps.firstVoucherIntent()).setup().get();
        // The stock is changed after setup, so the screen still shows the stock it loaded earlier.
        api.state().find("vouchers", "id", 1).addProperty("stock", 0);

        SlideToUnlock slider = RewardSteps.slideToRedeem(detail);
        ApiServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("This voucher is out of stock", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused redemption must put the slider back to 0 so the member can slide again.
        assertEquals(0, slider.getProgress());
        // The claims list still holds one entry, while the successful slide in the next test
        // leaves two, so nothing was recorded here.
        assertEquals(1, api.state().list("claims").size());
    }

    @Test
    public void theCountdownEndingAfterASlideRedeemsNoSecondVoucher() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        RewardFreeDetailActivity detail = Robolectric.buildActivity(RewardFreeDetailActivity.class, RewardSteps.firstVoucherIntent()).setup().get();

        RewardSteps.slideToRedeem(detail);
        View success = ShadowDialog.getLatestDialog().findViewById(R.id.dr_lin_success);
        ApiServerRule.await(() -> success.getVisibility() == View.VISIBLE);

        // Advancing the main looper by an hour runs any pending delayed callback, such as a
        // countdown finishing, at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));

        assertEquals(View.VISIBLE, success.getVisibility());
        // Two claims means the slide added exactly one and the countdown added none.
        assertEquals(2, api.state().list("claims").size());
    }
}
