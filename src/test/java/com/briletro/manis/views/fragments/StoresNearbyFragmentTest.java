/*
 * Checks the nearby stores tab. Setup grants location permissions and gives GPS a last known fix.
 * It then opens the main screen on the stores tab, makes that tab the visible page and waits until
 * the list holds stores. The list must come nearest first, and a submitted search narrows it to
 * what the server answers. Tapping a store opens its detail with its offers. storeIds reads the
 * store ids from the list rows, skipping any row that is not a store, such as the load-more
 * footer.
 */
package com.briletro.manis.views.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.sdk.entities.StoreData;
import com.briletro.manis.views.activities.MainActivity;
import com.briletro.manis.views.activities.StoresDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoresNearbyFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private MainActivity main;
    /**
     * Assigned inside the setup wait, because the list view exists only once the tab's fragment
     * has made its views.
     */
    private ListView list;

    @Before
    public void openStoresTab() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        // The member stands by Sehat Pharmacy (store 4), south of the other three.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2600);
        here.setLongitude(106.8100);
        // An enabled provider with a last known location gives the fragment a position at once,
        // with no location updates needed.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_STORES).select();
        // Committing the pending transactions makes the tab's fragment findable by tag on the next
        // line.
        main.getSupportFragmentManager().executePendingTransactions();
        // The tab becomes the visible page of the main screen.
        main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_STORES).setMenuVisibility(true);
        // The load-more footer is in the list before any store arrives: wait for the stores.
        ApiServerRule.await(() -> (list = main.findViewById(R.id.fsn_list)) != null && !storeIds().isEmpty());
    }

    @Test
    public void nearbyStoresComeNearestFirstAndASearchNarrowsThem() {
        // Nearest first from the fix at -6.26, 106.81: store 4 is closest and store 2 farthest.
        assertEquals(Arrays.asList(4, 3, 1, 2), storeIds());

        SearchView search = main.findViewById(R.id.fsn_sv_search);
        // Passing true submits the query, as pressing search would, instead of only setting the
        // text.
        search.setQuery("gadget", true);
        // The wait ends once the list shrinks to one store.
        ApiServerRule.await(() -> storeIds().size() == 1);

        assertEquals(Arrays.asList(3), storeIds());
    }

    @Test
    public void aStoreOpensItsDetailWithItsOffers() {
        // The child index equals the adapter position only while the list is not scrolled, which
        // holds for four stores here.
        int kopiPagi = storeIds().indexOf(1);
        list.performItemClick(list.getChildAt(kopiPagi), kopiPagi, kopiPagi);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StoresDetailActivity.class.getName(), next.getComponent().getClassName());
        StoresDetailActivity detail = Robolectric.buildActivity(StoresDetailActivity.class, next).setup().get();
        ListView offers = detail.findViewById(R.id.sd_list_offers);
        ApiServerRule.await(() -> offers.getCount() > 0);

        assertEquals(1, offers.getCount());
        // getView with no recycled view inflates a fresh row, so the offer text is read without
        // laying out the list.
        assertEquals("Buy 1 Get 1 Latte", ((android.widget.TextView) offers.getAdapter()
                .getView(0, null, offers).findViewById(R.id.sdi_txt_detail)).getText().toString());
    }

    private List<Integer> storeIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // The instanceof test skips the footer and any other row that is not a store.
            if (item instanceof StoreData) {
                ids.add(((StoreData) item).id);
            }
        }
        return ids;
    }
}
