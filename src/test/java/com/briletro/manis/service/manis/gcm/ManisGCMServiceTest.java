/*
 * Drives a push message through the GCM receive path. push() builds the intent GCM delivers, and
 * deliver() broadcasts it, checks that the receiver started ManisGCMIntentService, runs that
 * service's onHandleIntent directly and drains the main looper so UI updates land. The first test
 * follows a visible push into MainActivity's notification list, its deletion and the badge reset.
 * The second shows that a silent point push is announced by broadcast but not stored, and that the
 * header then shows the points held in ApiServerRule state.
 */
package com.briletro.manis.service.manis.gcm;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.views.activities.MainActivity;
import com.briletro.manis.utils.UtilManis;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManisGCMServiceTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /** What GCM hands the receiver for a push. */
    private static Intent push(String... extras) {
        // The action GCM uses for an incoming message, so the app's receiver matches it.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras come as alternating key/value pairs; the count must be even, or the last key has
        // no value and extras[i + 1] throws.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** The receiver hands the push to the intent service, which handles it. */
    private static void deliver(Intent push) {
        // Setting the package confines the broadcast to the app; idling the main looper then runs
        // the receiver.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(push.setPackage("com.briletro.manis"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started service without running it, so the test builds the
        // service itself and hands it the same intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ManisGCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ManisGCMIntentService.class, started).create().get().onHandleIntent(started);
        // A second idle lets work the service posted to the main thread reach the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushMessageLandsInTheInboxAndCanBeDeleted() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notification drawer is opened before the push arrives, so its list is already on
        // screen when the new message is added.
        activity.findViewById(R.id.main_img_notification).performClick();

        deliver(push("app", "Manis", "type", "snap", "status", "approved",
                "message", "Your receipt at Kopi Pagi was approved", "uri", "manis://snap?id=1"));

        ListView list = activity.findViewById(R.id.fn_list);
        // A ListView creates child rows only once it is measured and laid out, so it is sized to
        // 600 by 1000 to make getChildAt(0) available.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1000);
        assertEquals(1, list.getCount());
        assertEquals("Your receipt at Kopi Pagi was approved",
                ((TextView) list.getChildAt(0).findViewById(R.id.fni_txt_title)).getText().toString());
        // The drawer title and the bell badge both show the count of unseen notifications, one
        // here.
        assertEquals("1 " + activity.getString(R.string.new_notification),
                ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.main_txt_badge)).getText().toString());

        // Swiped open, the row's delete button removes it from the list and from the inbox.
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // Both the adapter and the stored inbox query must be empty, so the delete reaches storage
        // as well as the list.
        assertEquals(0, ManisLocalData.getAllDataWithTimestampNotDeleted().size());

        // Closing the drawer brings the bell up to date: nothing unseen, no badge.
        activity.findViewById(R.id.rel_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.main_txt_badge).getVisibility());
    }

    @Test
    public void aSilentPointPushIsAnnouncedButNotKeptInTheInboxAndTheHeaderShowsTheServersPoints() {
        SignedIn.google("g-1001", "", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView point = activity.findViewById(R.id.main_txt_point);
        // Waits for the first load (1500 in the server's starting state) before changing anything,
        // so the later wait cannot be met by that initial load.
        ApiServerRule.await(() -> point.getText().toString().equals(UtilManis.longToLocaleNumberFormat(1500)));
        // The server state is raised to match the push's current value.
        api.state().find("members", "id", 1).addProperty("point", 1800);

        deliver(push("app", "Manis", "silent", "true", "type", "point", "point", "{\"current\": \"1800\"}"));

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The most recent broadcast must be the app's GOT_NOTIFICATION announcement.
        assertEquals("com.briletro.manis.GOT_NOTIFICATION", broadcasts.get(broadcasts.size() - 1).getAction());
        // The silent push is not stored at all, not even as a deleted entry.
        assertEquals(0, ManisLocalData.getAllDataWithTimestamp().size());
        ApiServerRule.await(() -> point.getText().toString().equals(UtilManis.longToLocaleNumberFormat(1800)));
    }
}
