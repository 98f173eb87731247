/*
 * Checks that the saved screen lists a voucher saved from its detail screen together with an offer
 * pinned on the member's server record, and that it hides the empty-state browse buttons when
 * something is saved. The voucher is saved through the screen, while the offer is written straight
 * into server state.
 */
package com.briletro.manis.views.activities;

import android.widget.ListView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.sdk.entities.Reward;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aSavedVoucherShowsUnderSavedWithTheSavedOffers() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        RewardFreeDetailActivity detail = Robolectric.buildActivity(RewardFreeDetailActivity.class, RewardSteps.firstVoucherIntent()).setup().get();
        detail.findViewById(R.id.rf_lin_save).performClick();
        TextView save = detail.findViewById(R.id.rf_txt_save);
        // The save label turning into "Saved" is taken as the sign that the server accepted the
        // save.
        ApiServerRule.await(() -> save.getText().toString().equals("Saved"));

        // An offer saved from its store (stores/offer/pin keeps it in the member's "pinned_offers").
        api.state().find("members", "id", 1).getAsJsonArray("pinned_offers").add(1);
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        // Both the list view and its adapter may be missing until data arrives, so the wait checks
        // both before the list is read.
        ApiServerRule.await(() -> saved.findViewById(R.id.fsa_list_reward) != null
                && ((ListView) saved.findViewById(R.id.fsa_list_reward)).getAdapter() != null);
        ListView rewards = saved.findViewById(R.id.fsa_list_reward);
        // Exactly one saved reward is expected, the voucher saved above.
        assertEquals(1, rewards.getAdapter().getCount());
        assertEquals("Free donut", ((Reward) rewards.getAdapter().getItem(0)).name);
        ListView offers = saved.findViewById(R.id.fsa_list_offer);
        assertEquals("Buy 1 Get 1 Latte", ((Offer) offers.getAdapter().getItem(0)).title);
        // The "Browse" buttons belong to the empty state: with saved items they are not shown.
        assertFalse(saved.findViewById(R.id.btn_browse_stores).isShown());
    }
}
