/*
 * Feeds BriletroActivityRecognizedService three recognition results in turn: STILL at 90,
 * IN_VEHICLE at 60, then IN_VEHICLE at 80. It checks that only the confident change from STILL to
 * IN VEHICLE is broadcast and kept as the user's mode in Config. To pass, the service's confidence
 * cut-off must lie above 60 and at most 80, and the first result must be recorded without a
 * broadcast.
 */
package com.briletro.sdk.publisher.plugins.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.briletro.sdk.publisher.Config;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BriletroActivityRecognizedServiceTest {

    @Test
    public void aSureChangeOfActivityIsBroadcastAndAnUnsureOneIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // setupIntentService builds the service and runs its creation. onHandleIntent is then
        // called directly, so the three results are handled synchronously and in order on the test
        // thread.
        BriletroActivityRecognizedService service = Robolectric.setupIntentService(BriletroActivityRecognizedService.class);

        service.onHandleIntent(result(new DetectedActivity(DetectedActivity.STILL, 90)));
        service.onHandleIntent(result(new DetectedActivity(DetectedActivity.IN_VEHICLE, 60)));
        service.onHandleIntent(result(new DetectedActivity(DetectedActivity.IN_VEHICLE, 80)));

        // Robolectric records every broadcast sent through the test application, so this count
        // covers all three calls, not just the last.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("IN VEHICLE", sent.get(0).getStringExtra("activity_name"));
        assertEquals("STILL", sent.get(0).getStringExtra("last_activity_name"));
        assertEquals("IN VEHICLE", Config.getInstance().getUserActivityMode(app));
    }

    private static Intent result(DetectedActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                new ActivityRecognitionResult(Arrays.asList(activity), 0, 0));
        return intent;
    }
}
