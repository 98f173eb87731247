/*
 * Follows the help flow from SettingsActivity into HelpActivity, whose expandable list is filled
 * from the ApiServerRule help topics, and then into HelpDetailActivity for one article.
 * Robolectric records started activities without launching them, so each screen is built by hand
 * from the intent the previous one started.
 */
package com.briletro.manis.views.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.sdk.entities.MiscHelpItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void helpTopicsFromTheServerOpenTheirArticle() {
        api.signIn(1);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.st_rel_help).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ExpandableListView list = help.findViewById(R.id.hl_list);
        // The adapter is set only once the server's topics arrive.
        ApiServerRule.await(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter topics = list.getExpandableListAdapter();
        assertEquals(2, topics.getGroupCount());
        assertEquals("Points", ((MiscHelpItem) topics.getGroup(0)).getTitle());
        list.expandGroup(0);
        // Expanding the group adds child rows, and idling lets the list lay them out.
        shadowOf(Looper.getMainLooper()).idle();
        // With only group 0 expanded, flat position 0 is the group header and position 1 its first
        // child, the article clicked here.
        list.performItemClick(list.getChildAt(1), 1, 0);

        Intent article = shadowOf(help).getNextStartedActivity();
        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, article).setup().get();
        assertEquals("How do I earn points?", ((TextView) detail.findViewById(R.id.hd_title)).getText().toString());
        // The article body travels as an intent extra, while the title is read from the detail
        // screen.
        assertEquals("Snap your receipt at a partner store.", article.getStringExtra("article"));
    }
}
