/*
 * Checks the campaign logs of the Briletro SDK through the server stub, with setUp making each
 * test start as a new device. Setting a user queues a login log, which is sent only after install
 * gives the installation its token. A token the server does not know leaves the next login log
 * queued. Screen views are batched: 24 resume and pause cycles send nothing, and the 25th resume
 * sends one call holding 25 entries.
 */
package com.briletro.sdk;

import android.app.Activity;

import com.briletro.manis.ApiServerRule;
import com.briletro.sdk.entities.CampaignObject;
import com.briletro.sdk.utils.Model;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BriletroTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private CampaignLogs logs;

    @Before
    public void setUp() {
        logs = new CampaignLogs(api);
    }

    @Test
    public void aSignInSendsTheLoginLogOnceTheInstallationHasItsToken() {
        CampaignObject user = new CampaignObject();
        user.add("name", "Rina Member");
        user.add("user_id", 1);
        user.setUniqueKey("user_id");

        Briletro.getInstance().setUser(user);
        // Before install there is no token, so the log stays in the local queue with a count of 1.
        assertEquals(1, Model.getInstance().getLogCount("login"));
        logs.install();

        JsonObject metadata = logs.awaitFirst("log/login").getAsJsonObject("metadata");
        assertEquals("Rina Member", metadata.getAsJsonObject("name").get("value").getAsString());
        // The unique key set on the user travels as the name under metadata.keys.
        assertEquals("user_id", metadata.getAsJsonObject("metadata").getAsJsonObject("keys").get("name").getAsString());

        // A token that names no installation is refused: the log waits in the queue.
        Model.getInstance().setToken("unknown");
        Briletro.getInstance().setUser(user);
        // The first log was sent and left the queue, so a count of 1 here is the new log, kept
        // because the server refused the token.
        ApiServerRule.await(() -> Model.getInstance().getLogCount("login") == 1);
        // The server still holds only the first login call.
        assertEquals(1, logs.received("log/login").size());
        assertTrue(logs.received("log/crash").isEmpty());
    }

    @Test
    public void twentyFiveScreenViewsSendOneBatch() throws Exception {
        logs.install();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create().start();

        for (int i = 0; i < 24; i++) {
            screen.resume().pause();
        }
        // The sleep gives any early send time to reach the server before asserting that none did.
        Thread.sleep(300);
        assertEquals(0, logs.received("log/activity").size());

        screen.resume();
        logs.awaitFirst("log/activity");
        assertEquals(1, logs.received("log/activity").size());
        // The one call's data is an array with an entry for each of the 25 resumes.
        assertEquals(25, logs.received("log/activity").get(0).getAsJsonArray().size());
    }
}
