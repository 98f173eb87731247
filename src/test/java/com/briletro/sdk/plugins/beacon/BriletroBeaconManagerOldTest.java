/*
 * Checks that a beacon region entry, reported through the manager's bootstrap notifier, sends a
 * beacon log. The log carries the region's unique id and a local timestamp, and the entry is
 * broadcast to the app. CampaignLogs installs first, because logs are sent only once the
 * installation has a token.
 */
package com.briletro.sdk.plugins.beacon;

import android.content.Intent;

import com.briletro.manis.ApiServerRule;
import com.briletro.sdk.CampaignLogs;
import com.google.gson.JsonObject;

import org.altbeacon.beacon.Region;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BriletroBeaconManagerOldTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aRegionEntrySendsABeaconLogAndBroadcastsIt() {
        CampaignLogs logs = new CampaignLogs(api);
        logs.install();
        // The manager is constructed directly rather than taken from its reset singleton.
        BriletroBeaconManagerOld manager = new BriletroBeaconManagerOld(RuntimeEnvironment.getApplication());

        // A region with all identifiers null matches any beacon; its unique id is what becomes
        // beacon_id.
        manager.bootstrapNotifier.didEnterRegion(new Region("SERIAL-7", null, null, null));

        JsonObject log = logs.awaitFirst("log/beacon");
        assertEquals("beacon-enter-region", log.get("event").getAsString());
        assertEquals("SERIAL-7", log.getAsJsonObject("metadata").getAsJsonObject("beacon_id").get("value").getAsString());
        // The local timestamp is in seconds and must fall within 60 seconds of now.
        assertEquals(System.currentTimeMillis() / 1000, log.getAsJsonObject("metadata").getAsJsonObject("local_timestamp").get("value").getAsLong(), 60);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The detection is the first broadcast sent after install.
        assertEquals("com.briletro.sdk.BEACON_DETECTION", broadcasts.get(0).getAction());
        assertEquals("com.briletro.ebn.ACTION_ON_REGION_ENTERED", broadcasts.get(0).getStringExtra("action"));
    }
}
