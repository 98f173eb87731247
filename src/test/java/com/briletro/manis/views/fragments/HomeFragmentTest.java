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
        JsonArray snaps = api.state().list("snaps");
        while (snaps.size() > 0) {
            snaps.remove(0);
        }
        long[][] storeAndAmount = {{1, 70000}, {2, 20000}, {3, 8000}, {4, 2000}};
        for (long[] s : storeAndAmount) {
            JsonObject snap = new JsonObject();
            snap.addProperty("id", snaps.size() + 1);
            snap.addProperty("member_id", 1);
            snap.addProperty("store_id", s[0]);
            snap.addProperty("amount", s[1]);
            snap.addProperty("status", "approved");
            snap.addProperty("date", System.currentTimeMillis() / 1000);
            snaps.add(snap);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView percent4 = activity.findViewById(R.id.fh_txt_percent4);
        ApiServerRule.await(() -> percent4.getText().toString().equals("2%"));

        // Shares 70, 20, 8, 2: the 2 is padded to 5, the donors 70 and 20 give 1 each, the excess is cut from the largest.
        int[] ids = {R.id.fh_percent1, R.id.fh_percent2, R.id.fh_percent3, R.id.fh_percent4};
        float[] weights = {68, 19, 8, 5};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(weights[i], ((LinearLayout.LayoutParams) activity.findViewById(ids[i]).getLayoutParams()).weight, 0);
        }
    }
}
