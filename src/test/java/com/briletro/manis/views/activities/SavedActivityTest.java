/*
 * Robolectric tests of the saved items screen against the fake server of ApiServerRule. The first
 * saves a voucher through its detail screen and pins an offer in server state, then expects both
 * on the saved screen with the empty-state buttons hidden. The second pins a reward, opens the
 * rewards tab and holds the reload that follows a recreation on a latch, checking that the
 * restored tab still shows the reward while that request is blocked.
 */
package com.briletro.manis.views.activities;

import android.widget.ListView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.stubs.api.ApiResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aSavedVoucherShowsUnderSavedWithTheSavedOffers() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        RewardFreeDetailActivity detail = Robolectric.buildActivity(RewardFreeDetailActivity.class, RewardSteps.firstVoucherIntent()).setup().get();
        // Saving goes through the server; the await holds until the label reads Saved after the
        // reply.
        detail.findViewById(R.id.rf_lin_save).performClick();
        TextView save = detail.findViewById(R.id.rf_txt_save);
        ApiServerRule.await(() -> save.getText().toString().equals("Saved"));

        // An offer saved from its store (stores/offer/pin keeps it in the member's "pinned_offers").
        api.state().find("members", "id", 1).getAsJsonArray("pinned_offers").add(1);
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        // The list and its adapter exist only after the saved items load, so both are checked for
        // null first.
        ApiServerRule.await(() -> saved.findViewById(R.id.fsa_list_reward) != null
                && ((ListView) saved.findViewById(R.id.fsa_list_reward)).getAdapter() != null);
        ListView rewards = saved.findViewById(R.id.fsa_list_reward);
        assertEquals(1, rewards.getAdapter().getCount());
        assertEquals("Free donut", ((Reward) rewards.getAdapter().getItem(0)).name);
        ListView offers = saved.findViewById(R.id.fsa_list_offer);
        assertEquals("Buy 1 Get 1 Latte", ((Offer) offers.getAdapter().getItem(0)).title);
        // The "Browse" buttons belong to the empty state: with saved items they are not shown.
        assertFalse(saved.findViewById(R.id.btn_browse_stores).isShown());
    }

    @Test
    public void theRewardsTabStillListsTheSavedRewardWhileItReloadsAfterTurningThePhone() throws Exception {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        // The reward is pinned before the screen is built, so its first load already lists it.
        api.state().find("members", "id", 1).getAsJsonArray("pinned_rewards").add(1);
        ActivityController<SavedActivity> controller = Robolectric.buildActivity(SavedActivity.class).setup();
        SavedActivity saved = controller.get();
        ApiServerRule.await(() -> saved.findViewById(R.id.fsa_list_reward) != null);
        saved.findViewById(R.id.ss_rel_rewards).performClick();
        ApiServerRule.await(() -> saved.findViewById(R.id.fsr_list) != null);

        // The reload after turning is held, so the screen shows the restored tab meanwhile.
        CountDownLatch reload = new CountDownLatch(1);
        // Any GET /v1/saved now blocks on the latch and then fails with 500, so the recreated
        // screen cannot refill its list from the server during the assertions.
        api.server().route("GET", "/v1/saved", request -> {
            reload.await();
            return new ApiResponse(500, null);
        });
        try {
            ListView rewards = controller.recreate().get().findViewById(R.id.fsr_list);
            assertTrue(rewards.isShown());
            assertEquals("Free donut", ((Reward) rewards.getAdapter().getItem(0)).name);
        } finally {
            // Released in finally so the blocked server thread ends even when an assertion fails.
            reload.countDown();
        }
    }
}
