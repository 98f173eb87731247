package com.briletro.sdk;

import com.briletro.manis.ApiServerRule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the Briletro SDK, which the ApiServerRule points at the API replacement, and reads the
 * campaign logs the server received.
 */
public class CampaignLogs {

    private final ApiServerRule api;

    public CampaignLogs(ApiServerRule api) {
        this.api = api;
        Briletro.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The data of each log call to this path ("log/login", ...), in the order received. */
    public List<JsonElement> received(String path) {
        List<JsonElement> found = new ArrayList<>();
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
        return received(path).get(0).getAsJsonArray().get(0).getAsJsonObject();
    }
}
