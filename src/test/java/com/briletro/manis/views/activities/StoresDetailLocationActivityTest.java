/*
 * Checks the store map screen on a phone-sized 360x640 dp configuration. The map is opened from
 * the store detail screen's location button. The test then checks the route request sent to the
 * directions path and the title, and that the map, address, open-in-maps button and back button
 * all take visible space. The map fragment's first child is read as a TextView, and its text
 * starting with the store name is the signal that the screen has loaded.
 */
package com.briletro.manis.views.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.stubs.api.ApiRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StoresDetailLocationActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void theStoreMapAsksTheApiReplacementForTheRouteToTheStore() {
        api.signIn(1);
        Intent store = new Intent(RuntimeEnvironment.getApplication(), StoresDetailActivity.class);
        store.putExtra("id", 1);
        store.putExtra("name", "Kopi Pagi");
        // The directions request must carry this coordinate as its destination.
        store.putExtra("coordinate", new Coordinate(-6.2088, 106.8456));
        StoresDetailActivity detail = Robolectric.buildActivity(StoresDetailActivity.class, store).setup().get();
        detail.findViewById(R.id.sd_btn_location).performClick();

        StoresDetailLocationActivity map = Robolectric.buildActivity(StoresDetailLocationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        Fragment mapFragment = map.getSupportFragmentManager().findFragmentById(R.id.sd_fr_map);
        ApiServerRule.await(() -> ((TextView) ((android.view.ViewGroup) mapFragment.getView()).getChildAt(0))
                .getText().toString().startsWith("Kopi Pagi"));

        // The request log is searched by path; findFirst().get() fails the test if no directions
        // request was made.
        ApiRequest directions = api.server().requests().stream()
                .filter(r -> r.path.equals("/maps/api/directions/json")).findFirst().get();
        // The Host header shows the request was addressed to the maps host even though the rule's
        // server received it.
        assertEquals("maps.googleapis.com", directions.header("host"));
        // The destination is latitude and longitude joined by a comma, exactly as given in the
        // Coordinate above.
        assertEquals("-6.2088,106.8456", directions.query.get("destination"));
        assertEquals("Kopi Pagi", ((TextView) map.getSupportActionBar().getCustomView().findViewById(R.id.txt_title)).getText().toString());
        // On a phone screen the map has room, the address and "Open in Maps" show, and the back button can be tapped.
        assertTrue(mapFragment.getView().getHeight() > 0);
        // getGlobalVisibleRect returns true only when part of the view is visible on screen, so
        // each check shows the view is not clipped away or hidden.
        assertTrue(map.findViewById(R.id.sd_txt_address).getGlobalVisibleRect(new Rect()));
        assertTrue(map.findViewById(R.id.sd_btn_maps).getGlobalVisibleRect(new Rect()));
        assertTrue(map.getSupportActionBar().getCustomView().findViewById(R.id.rel_left).getGlobalVisibleRect(new Rect()));
    }
}
