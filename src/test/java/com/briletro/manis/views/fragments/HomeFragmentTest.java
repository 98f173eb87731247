/*
 * Checks how the home screen turns a member's approved spending into a four-segment bar. Each test
 * empties the server's snap list and adds snaps with chosen amounts. It then waits for a shown
 * percentage and reads back the layout weights of the segments. Small shares are padded to 5 so
 * they stay visible. The width they gain is taken from larger shares, so the weights still total
 * 100, while the labels keep the true percentages.
 */
package com.briletro.manis.views.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.views.activities.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void smallSpendingSharesArePaddedToAVisibleBarAndTheBarStillAddsUpTo100() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        JsonArray snaps = emptySnaps();
        // The amounts total 100000, so each share is a whole percent: 70, 20, 8 and 2.
        long[][] storeAndAmount = {{1, 70000}, {2, 20000}, {3, 8000}, {4, 2000}};
        for (long[] s : storeAndAmount) {
            addSnap(snaps, s[0], s[1]);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView percent4 = activity.findViewById(R.id.fh_txt_percent4);
        // The fourth label still reads 2%, the true share, while only its weight is padded;
        // waiting on it also means the bar has been filled.
        ApiServerRule.await(() -> percent4.getText().toString().equals("2%"));

        // Shares 70, 20, 8, 2: the 2 is padded to 5, the donors 70 and 20 give 1 each, the excess is cut from the largest.
        int[] ids = {R.id.fh_percent1, R.id.fh_percent2, R.id.fh_percent3, R.id.fh_percent4};
        // Worked sum: 2 becomes 5, a gain of 3; 70 and 20 each give 1, and the remaining 1 comes
        // off 70 again, so 68+19+8+5 = 100 with 8 left as it is.
        float[] weights = {68, 19, 8, 5};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(weights[i], ((LinearLayout.LayoutParams) activity.findViewById(ids[i]).getLayoutParams()).weight, 0);
        }
    }

    @Test
    public void sharesAllTooSmallToGiveWidthStillShowTheBar() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        JsonArray snaps = emptySnaps();
        // The server's store list is changed in place, so the screen's store lookups see the new
        // stores.
        JsonArray stores = api.state().list("stores");
        // One store per interest (12 shares of 8%) and one with no category ("Other", 4%).
        for (int category = 0; category <= 12; category++) {
            // Each new store copies an existing one so it has every field; only its id and
            // categories differ.
            JsonObject store = stores.get(0).getAsJsonObject().deepCopy();
            store.addProperty("id", 100 + category);
            JsonArray categories = new JsonArray();
            // Category 0 gets an empty list, which makes that store fall under "Other".
            if (category > 0) {
                categories.add(category);
            }
            store.add("categories", categories);
            stores.add(store);
            // 12 stores at 8000 plus one at 4000 make 100000, so the shares are twelve 8% shares
            // and one 4% share.
            addSnap(snaps, 100 + category, category > 0 ? 8000 : 4000);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView percent1 = activity.findViewById(R.id.fh_txt_percent1);
        // The first label showing 8% means the bar has been computed.
        ApiServerRule.await(() -> percent1.getText().toString().equals("8%"));

        // No share is large enough to give width: the 4 is still padded to 5 (the last share fills the fourth segment).
        assertEquals(5, ((LinearLayout.LayoutParams) activity.findViewById(R.id.fh_percent4).getLayoutParams()).weight, 0);
    }

    /**
     * Removes entries one by one instead of replacing the array, so the server state keeps the
     * same list object that addSnap fills.
     */
    private JsonArray emptySnaps() {
        JsonArray snaps = api.state().list("snaps");
        while (snaps.size() > 0) {
            snaps.remove(0);
        }
        return snaps;
    }

    private static void addSnap(JsonArray snaps, long storeId, long amount) {
        JsonObject snap = new JsonObject();
        // The id is the next position, unique only because the list was emptied first.
        snap.addProperty("id", snaps.size() + 1);
        snap.addProperty("member_id", 1);
        snap.addProperty("store_id", storeId);
        snap.addProperty("amount", amount);
        snap.addProperty("status", "approved");
        // The date is the current time in Unix seconds.
        snap.addProperty("date", System.currentTimeMillis() / 1000);
        snaps.add(snap);
    }
}
