/*
 * Robolectric tests of the main screen against the fake API server of ApiServerRule, each signing
 * in a member first. They check the points and home statistics drawn from server state, the reward
 * tab's point and free voucher grids with search on a phone-sized screen, that recreating the
 * activity keeps one visible tab fragment, and that a location request left by a destroyed screen
 * is gone once a fix arrives. Server state is edited before the activity is built so its first
 * requests already see the change, and ApiServerRule.await waits for asynchronous loads.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.utils.UtilManis;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void signedInTheMainScreenShowsThePointsFromTheServerAndTheHomeStatistics() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        api.state().find("members", "id", 1).addProperty("point", 2750);
        // Snap dates are Unix seconds: a snap with id 10 gets now, id 1 gets now minus 540, one
        // minute earlier for each id below 10.
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement snap : api.state().list("snaps")) {
            JsonObject s = snap.getAsJsonObject();
            s.addProperty("date", now - (10 - s.get("id").getAsInt()) * 60);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView point = activity.findViewById(R.id.main_txt_point);
        TextView total = activity.findViewById(R.id.fh_txt_number);
        // Waits for the point header, the money total and the review request together, since all
        // three load asynchronously.
        ApiServerRule.await(() -> point.getText().toString().equals(UtilManis.longToLocaleNumberFormat(2750))
                && total.getText().toString().equals(UtilManis.formatMoney(115000))
                && api.server().calls().contains("GET /v1/review"));

        // Approved and pending snaps count, the rejected one not: Food & Drink 75,000, Health & Beauty 40,000.
        assertEquals("FOOD", ((TextView) activity.findViewById(R.id.fh_txt_category1)).getText().toString());
        // 75,000 of the 115,000 total is about 65.2%, shown as 65%.
        assertEquals("65%", ((TextView) activity.findViewById(R.id.fh_txt_percent1)).getText().toString());
        assertEquals("HEALTH", ((TextView) activity.findViewById(R.id.fh_txt_category2)).getText().toString());
        assertEquals("Sehat Pharmacy", ((TextView) activity.findViewById(R.id.fh_txt_merchantname)).getText().toString());
        assertEquals("Mode Store", ((TextView) activity.findViewById(R.id.fh_txt_merchantname2)).getText().toString());
        // Member 1 answered the review prompt already: it is not shown again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRewardTabShowsThePointRewardsThenTheFreeVouchersAndTheirSearchOnAPhoneScreen() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_REWARD).select();
        // Lets the tab switch and its fragment transaction finish before the grid is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView points = activity.findViewById(R.id.frp_grid);
        // A nonzero count is not enough: the grid must also be shown and laid out with a height.
        ApiServerRule.await(() -> points.getCount() > 0 && points.isShown() && points.getHeight() > 0);

        activity.findViewById(R.id.fr_rel_redeemfree).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView free = activity.findViewById(R.id.frf_grid);
        SearchView search = activity.findViewById(R.id.frf_sv_search);
        ApiServerRule.await(() -> free.getCount() == 2 && free.isShown() && free.getHeight() > 0);
        assertTrue(search.isShown() && search.getHeight() > 0);
        // Submits the query; the free list should narrow from two vouchers to the one whose name
        // matches.
        search.setQuery("tote", true);
        ApiServerRule.await(() -> free.getCount() == 1 && free.isShown());
        assertEquals("Free tote bag", ((Reward) free.getItemAtPosition(0)).name);
    }

    @Test
    public void turningThePhoneKeepsOneFragmentPerTabAndShowsOnlyTheSelectedOne() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        // recreate() tears the activity down and rebuilds it from its saved state, as a rotation
        // does, which restores the fragments it held.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        int tabs = 0;
        int shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments hosted in main_frame count as tab fragments.
            if (fragment.getId() == R.id.main_frame) {
                tabs++;
                shown += fragment.isHidden() ? 0 : 1;
            }
        }
        // One tab fragment, not a restored copy beside a new one, and that one is not hidden.
        assertEquals(1, tabs);
        assertEquals(1, shown);
    }

    @Test
    public void leavingTheMainScreenLeavesNoLocationRequestOnceTheFixArrives() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled in the shadow manager, the screen's location code registers a request
        // with it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The whole lifecycle runs before any fix exists, so the request made on creation is still
        // pending.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        // Delivering the fix should end the single-shot request, leaving no GPS request behind.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
