/*
 * Checks that switching off a notification setting in NotificationSettingsActivity and saving
 * writes it to the member's notifications object on the ApiServerRule server. Reopening the screen
 * must then read that setting back as off, with the next one still on. open() builds the activity
 * and waits for the list adapter, which is set only after the server replies.
 */
package com.briletro.manis.views.activities;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.NotificationItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void aSettingSwitchedOffIsKept() {
        api.signIn(1);
        NotificationSettingsActivity settings = open();
        ListView list = settings.findViewById(R.id.nf_list);
        // The first row is built through the adapter's getView without laying out the list; its
        // switch carries the ns_txt_pn label.
        Switch push = list.getAdapter().getView(0, null, list).findViewById(R.id.ni_switch);
        assertEquals(settings.getString(R.string.ns_txt_pn), push.getText().toString());

        // The push setting starts on, so this click turns it off before saving.
        push.performClick();
        settings.findViewById(R.id.nf_lin_save).performClick();
        ApiServerRule.await(settings::isFinishing);

        // The member's notifications object on the server now holds push as false.
        assertFalse(api.state().find("members", "id", 1).getAsJsonObject("notifications").get("push").getAsBoolean());
        ListAdapter reopened = ((ListView) open().findViewById(R.id.nf_list)).getAdapter();
        // The item title is the key "push", while the switch label comes from a string resource.
        assertEquals("push", ((NotificationItem) reopened.getItem(0)).getTitle());
        assertFalse(((NotificationItem) reopened.getItem(0)).isValue());
        // The second setting was not touched and stays on.
        assertTrue(((NotificationItem) reopened.getItem(1)).isValue());
    }

    private static NotificationSettingsActivity open() {
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.nf_list);
        ApiServerRule.await(() -> list.getAdapter() != null);
        return settings;
    }
}
