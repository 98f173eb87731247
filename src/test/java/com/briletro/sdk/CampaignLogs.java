/*
 * Resets and starts the Briletro SDK for tests, then reads back the campaign logs the server stub
 * stored. The steps must run in order. The constructor clears the SDK's singletons and local
 * store. install drives start-up until the token is stored and the plug-ins are registered.
 * received and awaitFirst then filter the server's campaign log list by path.
 */
package com.briletro.sdk;

import android.content.Intent;

import com.briletro.manis.ApiServerRule;
import com.briletro.sdk.entities.Installation;
import com.briletro.sdk.entities.Log;
import com.briletro.sdk.plugins.beacon.BriletroBeaconManagerOld;
import com.briletro.sdk.services.GcmInitService;
import com.briletro.sdk.utils.Model;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the Briletro SDK, which the ApiServerRule points at the API replacement, as on a new device (the SDK's
 * singletons and store outlive a test; the server knows no installation), and reads the campaign
 * logs the server received.
 */
public class CampaignLogs {

    private final ApiServerRule api;

    public CampaignLogs(ApiServerRule api) {
        this.api = api;
        // Nulling the static instances makes the getInstance call below build a fresh SDK; the
        // beacon manager is reset too, as it keeps its own instance.
        ReflectionHelpers.setStaticField(Briletro.class, "instance", null);
        ReflectionHelpers.setStaticField(BriletroBeaconManagerOld.class, "instance", null);
        Briletro.getInstance(RuntimeEnvironment.getApplication());
        // Deleting every Installation and Log in one transaction leaves no token and an empty log
        // queue.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Installation.class);
            realm.delete(Log.class);
        });
    }

    /**
     * Starts the SDK as sign-in does, the push registration answering, until the installation has its token and
     * the plug-ins have started (the lifecycle manager counts the visits). Off Android the SDK's answers arrive on
     * OkHttp's threads, not the main looper, so the plug-ins start there after the token is stored.
     */
    public void install() {
        Briletro.getInstance().start();
        ApiServerRule.await(() -> {
            // Any started service intent is run here as GcmInitService, since Robolectric only
            // records service starts and does not run them.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null) {
                Robolectric.buildIntentService(GcmInitService.class, started).create().handleIntent();
            }
            // Both must hold: a non-empty token shows registration finished, and a non-empty
            // lifecycle callback list shows the plug-ins were registered.
            return !Model.getInstance().getCurrentInstallation().getToken().isEmpty()
                    && !ReflectionHelpers.<List<?>>getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks").isEmpty();
        });
        // The empty block only waits until the lock is free, so install does not return while that
        // setup is still running.
        synchronized (Briletro.getInstance()) {
            // startPlugins holds this lock until the beacon plug-in is set up.
        }
    }

    /** The data of each log call to this path ("log/login", ...), in the order received. */
    public List<JsonElement> received(String path) {
        List<JsonElement> found = new ArrayList<>();
        // The state object's monitor is held while the logs array is iterated.
        synchronized (api.state()) {
            for (JsonElement e : api.state().object("campaign").getAsJsonArray("logs")) {
                JsonObject log = e.getAsJsonObject();
                if (log.get("path").getAsString().equals(path)) {
                    found.add(log.get("data"));
                }
            }
        }
        return found;
    }

    /** Waits until the server got a call to this path and returns the data of the first one. */
    public JsonObject awaitFirst(String path) {
        ApiServerRule.await(() -> !received(path).isEmpty());
        // Each log call's data is an array; the first entry of the earliest call to the path is
        // returned.
        return received(path).get(0).getAsJsonArray().get(0).getAsJsonObject();
    }
}
