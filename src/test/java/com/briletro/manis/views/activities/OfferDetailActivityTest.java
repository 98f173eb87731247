/*
 * Covers OfferDetailActivity against ApiServerRule state. Saving and unsaving an offer changes the
 * member's pinned_offers, and claiming records a claim, lowers the stock and shows the claim code
 * in a dialog. An out-of-stock claim is refused with a toast and records nothing, and a deep link
 * carrying only an id opens the offer. The @Before method reaches the offer through
 * StoresDetailActivity's offer list and keeps the member object for the assertions.
 */
package com.briletro.manis.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfferDetailActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private OfferDetailActivity offer;
    /**
     * Assertions read server-side changes on this object after each call, so it must be the same
     * object the server updates.
     */
    private JsonObject member;

    /** Opens Kopi Pagi's detail as a store list does, then its one offer. */
    @Before
    public void openTheStoresOffer() {
        api.signIn(1);
        member = api.state().find("members", "id", 1);
        Intent store = new Intent(RuntimeEnvironment.getApplication(), StoresDetailActivity.class);
        // The store screen is given the same extras a store list passes: its id and name.
        store.putExtra("id", 1);
        store.putExtra("name", "Kopi Pagi");
        StoresDetailActivity detail = Robolectric.buildActivity(StoresDetailActivity.class, store).setup().get();
        ListView offers = detail.findViewById(R.id.sd_list_offers);
        // Offers arrive from the server, so the wait comes before the click.
        ApiServerRule.await(() -> offers.getCount() > 0);
        offers.performItemClick(null, 0, 0);
        // The offer screen is built from the intent the store screen started for the first offer.
        offer = Robolectric.buildActivity(OfferDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void savingShowsTheOfferSavedAndUnsavingTakesItAway() {
        TextView save = offer.findViewById(R.id.od_txt_save);
        assertEquals("Save", save.getText().toString());

        offer.findViewById(R.id.od_lin_save).performClick();
        ApiServerRule.await(() -> "Saved".equals(save.getText().toString()));
        // Offer 1 is now the first entry in the member's pinned_offers.
        assertEquals(new JsonPrimitive(1), member.getAsJsonArray("pinned_offers").get(0));

        offer.findViewById(R.id.od_lin_save).performClick();
        ApiServerRule.await(() -> "Save".equals(save.getText().toString()));
        // A second click unpins it, leaving pinned_offers empty.
        assertEquals(0, member.getAsJsonArray("pinned_offers").size());
    }

    @Test
    public void claimingRecordsTheClaimOnTheServer() {
        offer.findViewById(R.id.od_lin_redeem).performClick();
        ApiServerRule.await(() -> api.state().find("claims", "offer_id", 1) != null);

        JsonObject claim = api.state().find("claims", "offer_id", 1);
        assertEquals(1, claim.get("member_id").getAsInt());
        // One claim lowers the offer's stock by one, to 49.
        assertEquals(49, api.state().find("offers", "id", 1).get("stock").getAsInt());
        // The dialog is filled after the server replies, so the test polls until it shows the code
        // stored with the claim.
        ApiServerRule.await(() -> {
            TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.dr_txt_sn);
            return code != null && claim.get("code").getAsString().equals(code.getText().toString());
        });
    }

    @Test
    public void anOfferGoneBeforeTheClaimIsRefusedAndNothingIsRecorded() {
        // Stock is set to zero after the screen is already open, so the refusal must come from the
        // server at claim time.
        api.state().find("offers", "id", 1).addProperty("stock", 0);

        offer.findViewById(R.id.od_lin_redeem).performClick();
        ApiServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This offer is no longer available", ShadowToast.getTextOfLatestToast());
        // The refused claim leaves no claim record on the server.
        assertEquals(null, api.state().find("claims", "offer_id", 1));
    }

    @Test
    public void aDeepLinkWithNoExtrasOpensTheOfferItNames() {
        // The link carries only a data URI with the offer id in its query and no extras.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("manis://offer?id=1"));
        OfferDetailActivity linked = Robolectric.buildActivity(OfferDetailActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), OfferDetailActivity.class)).setup().get();
        TextView detail = linked.findViewById(R.id.od_txt_detail);
        ApiServerRule.await(() -> "Two lattes for the price of one.".equals(detail.getText().toString()));
    }
}
