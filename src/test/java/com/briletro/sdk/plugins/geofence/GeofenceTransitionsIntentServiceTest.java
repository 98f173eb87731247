/*
 * Checks that a geofence enter transition handled by GeofenceTransitionsIntentService produces a
 * geofence log. The log carries the triggering geofence's id and its location. The test builds the
 * intent extras that Play services would deliver and runs the handler directly. It then waits for
 * the log to reach the server. CampaignLogs installs first so the log can be sent with a token.
 */
package com.briletro.sdk.plugins.geofence;

import android.content.Intent;
import android.location.Location;

import com.briletro.manis.ApiServerRule;
import com.briletro.sdk.CampaignLogs;
import com.google.android.gms.location.Geofence;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionsIntentServiceTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aGeofenceEntrySendsAGeofenceLog() {
        CampaignLogs logs = new CampaignLogs(api);
        logs.install();
        // The triggering location's latitude is what the log must report.
        Location location = new Location("fused");
        location.setLatitude(-6.2);
        location.setLongitude(106.8);
        // The intent Play services sends to the registered PendingIntent on a transition.
        Intent intent = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putStringArrayListExtra("com.google.android.location.intent.extra.geofence_list", new ArrayList<>(Collections.singletonList("LOC-3")))
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);

        // Calling onHandleIntent on the created service runs the handler on the test thread, not
        // on the service's worker thread.
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, intent).create().get().onHandleIntent(intent);

        JsonObject log = logs.awaitFirst("log/geofence");
        // The enter transition becomes the "geo-enter-region" event.
        assertEquals("geo-enter-region", log.get("event").getAsString());
        JsonObject metadata = log.getAsJsonObject("metadata");
        assertEquals("LOC-3", metadata.getAsJsonObject("location_id").get("value").getAsString());
        // The latitude goes through the log unchanged, compared within 1e-9.
        assertEquals(-6.2, metadata.getAsJsonObject("lat").get("value").getAsDouble(), 1e-9);
    }
}
