// API replacement (stubs/): the campaign log API of the Briletro SDK (com.briletro.sdk.interfaces.CampaignApi),
// state under "campaign" of stubs/data.json. Init registers an installation of the app campaign.app_id
// names and issues its token (with the ebn settings); every log call is recorded in campaign.logs as
// {path, token, data} in the order received; a token refresh issues a new token for the installation
// the old one names. A log or refresh with a token that names no installation is refused.
package com.briletro.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CampaignLogApi implements ApiArea {

    private static final String PREFIX = "/campaign/";
    private static final String[] LOG_PATHS = {"log/activity", "log/login", "log/crash", "log/event",
            "log/notification", "log/beacon", "log/geofence", "log/statistic", "country", "metadata", "logout"};

    private ApiState state;

    @Override
    public void register(ApiServer server) {
        this.state = server.state();
        server.route("POST", PREFIX + "init/setting", this::setting);
        server.route("POST", PREFIX + "init", this::init);
        server.route("POST", PREFIX + "token/refresh", this::refreshToken);
        for (String path : LOG_PATHS) {
            server.route("POST", PREFIX + path, this::log);
        }
    }

    private JsonObject campaign() {
        return state.object("campaign");
    }

    private ApiResponse setting(ApiRequest request) {
        return ok(campaign().getAsJsonObject("setting"));
    }

    private ApiResponse init(ApiRequest request) {
        JsonObject body = request.json();
        if (!campaign().get("app_id").equals(body.get("app_id"))) {
            throw new ApiException(new ApiResponse(404, envelope(404, "Unknown app", null)));
        }
        JsonObject installation = new JsonObject();
        installation.addProperty("token", newToken());
        installation.addProperty("device_id", "ebn-" + (campaign().getAsJsonArray("installations").size() + 1));
        installation.add("app_id", body.get("app_id"));
        installation.add("device", first(body));
        campaign().getAsJsonArray("installations").add(installation);

        JsonObject ebn = campaign().getAsJsonObject("ebn").deepCopy();
        ebn.add("app_id", body.get("app_id"));
        ebn.add("device_id", installation.get("device_id"));
        JsonObject setting = new JsonObject();
        setting.add("ebn", ebn);
        JsonObject android = new JsonObject();
        android.add("setting", setting);
        JsonObject data = new JsonObject();
        data.add("token", installation.get("token"));
        data.add("android", android);
        return ok(data);
    }

    private ApiResponse refreshToken(ApiRequest request) {
        JsonObject installation = installation(request.header("token"));
        JsonElement device = first(request.json());
        if (device != null && device.isJsonObject() && device.getAsJsonObject().has("device_token")) {
            installation.add("device_token", device.getAsJsonObject().get("device_token"));
        }
        installation.addProperty("token", newToken());
        JsonObject data = new JsonObject();
        data.add("token", installation.get("token"));
        return ok(data);
    }

    private ApiResponse log(ApiRequest request) {
        installation(request.header("token"));
        JsonObject entry = new JsonObject();
        entry.addProperty("path", request.path.substring(PREFIX.length()));
        entry.addProperty("token", request.header("token"));
        JsonElement data = request.json().get("data");
        entry.add("data", data == null ? new JsonArray() : data);
        campaign().getAsJsonArray("logs").add(entry);
        return ok(null);
    }

    private JsonObject installation(String token) {
        for (JsonElement e : campaign().getAsJsonArray("installations")) {
            if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiException(new ApiResponse(401, envelope(401, "Invalid token", null)));
    }

    private static JsonElement first(JsonObject body) {
        JsonElement data = body.get("data");
        return data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0 ? data.getAsJsonArray().get(0) : null;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static ApiResponse ok(Object data) {
        return new ApiResponse(200, envelope(200, "OK", data));
    }

    /** The SDK's RespondData: {message, status, data, tracked_at}. */
    private static Map<String, Object> envelope(int status, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        body.put("status", status);
        body.put("data", data);
        body.put("tracked_at", String.valueOf(System.currentTimeMillis() / 1000));
        return body;
    }
}
