// API replacement (stubs/): the reward API of the reward SDK (com.briletro.sdk.reward), state under
// "reward_sdk" of stubs/data.json. One path per mode ("/staging/api", "/production/api") takes the
// envelope {module, action, token, session, data} and answers {errorCode, errorMessage, time, data}
// (an error is errorCode > 0 with HTTP 200). An envelope without an application key is refused;
// every module but Session needs a session that Session/register issued. Voucher/list filters,
// sorts and pages the vouchers; Voucher/redeem takes one from the voucher's stock.
package com.briletro.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RewardSdkApi implements ApiArea {

    private ApiState state;

    @Override
    public void register(ApiServer server) {
        this.state = server.state();
        server.route("POST", "/staging/api", this::api);
        server.route("POST", "/production/api", this::api);
    }

    private JsonObject rewards() {
        return state.object("reward_sdk");
    }

    private ApiResponse api(ApiRequest request) {
        JsonObject envelope = request.json();
        String module = text(envelope, "module");
        String action = text(envelope, "action");
        JsonObject data = envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : new JsonObject();
        String token = text(envelope, "token");
        if (token == null || token.isEmpty()) {
            return error(401, "Application key is required");
        }
        if ("Session".equals(module) && "register".equals(action)) {
            return register(token, data);
        }
        JsonObject session = find(rewards().getAsJsonArray("sessions"), "value", text(envelope, "session"));
        if (session == null) {
            return error(401, "Session is not valid");
        }
        String call = module + "/" + action;
        switch (call) {
            case "Category/list":
                return ok(rewards().getAsJsonArray("categories"));
            case "Brand/list":
                return ok(rewards().getAsJsonArray("brands"));
            case "Voucher/list":
                return ok(list(data, false));
            case "Voucher/getFeatured":
                return ok(list(data, true));
            case "Voucher/redeem":
                return redeem(session, data);
            default:
                return error(404, "Unknown call " + call);
        }
    }

    private ApiResponse register(String token, JsonObject data) {
        JsonObject session = new JsonObject();
        session.addProperty("value", "s-" + UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("userEmail", text(data, "userEmail"));
        session.addProperty("userId", text(data, "userId"));
        session.addProperty("applicationKey", token);
        rewards().getAsJsonArray("sessions").add(session);
        return ok(session);
    }

    private Map<String, Object> list(JsonObject request, boolean featured) {
        String keyword = text(request, "keyword");
        boolean showEmptyStock = request.has("showEmptyStock") && request.get("showEmptyStock").getAsBoolean();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rewards().getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            boolean match = (!featured || v.get("featured").getAsBoolean())
                    && (showEmptyStock || v.get("stock").getAsInt() > 0)
                    && (keyword == null || v.get("name").getAsString().toLowerCase().contains(keyword.toLowerCase()))
                    && in(request, "brandIds", v.get("brandId"))
                    && in(request, "categoryIds", v.get("categoryId"))
                    && overlaps(request, "beacons", v.getAsJsonArray("beacons"));
            if (match) {
                found.add(v);
            }
        }
        Comparator<JsonObject> order = sorting(request.has("sorting") ? request.get("sorting").getAsInt() : 0);
        if (order != null) {
            found.sort(order);
        }
        int page = Math.max(1, request.has("page") ? request.get("page").getAsInt() : 1);
        int size = Math.max(1, request.has("size") ? request.get("size").getAsInt() : 20);
        int from = Math.min(found.size(), (page - 1) * size);
        List<JsonObject> pageItems = found.subList(from, Math.min(found.size(), from + size));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", pageItems);
        body.put("page", page);
        body.put("pageCount", (found.size() + size - 1) / size);
        body.put("count", pageItems.size());
        body.put("total", found.size());
        body.put("more", from + size < found.size());
        body.put("size", size);
        return body;
    }

    /**
     * BriletroReward.getSortingList: 1 new, 4/5 price high/low first, 6/7 point high/low first; 3
     * (trending) keeps the data file's order.
     */
    private static Comparator<JsonObject> sorting(int sorting) {
        switch (sorting) {
            case 1:
                return Comparator.comparingLong((JsonObject v) -> v.get("created").getAsLong()).reversed();
            case 4:
                return Comparator.comparingDouble((JsonObject v) -> v.get("voucherPurchaseValue").getAsDouble()).reversed();
            case 5:
                return Comparator.comparingDouble((JsonObject v) -> v.get("voucherPurchaseValue").getAsDouble());
            case 6:
                return Comparator.comparingInt((JsonObject v) -> v.get("point").getAsInt()).reversed();
            case 7:
                return Comparator.comparingInt((JsonObject v) -> v.get("point").getAsInt());
            default:
                return null;
        }
    }

    private ApiResponse redeem(JsonObject session, JsonObject request) {
        JsonObject voucher = find(rewards().getAsJsonArray("vouchers"), "id", text(request, "voucherId"));
        if (voucher == null) {
            return error(404, "Voucher not found");
        }
        if (voucher.get("stock").getAsInt() <= 0) {
            return error(410, "Voucher is out of stock");
        }
        voucher.addProperty("stock", voucher.get("stock").getAsInt() - 1);
        JsonArray redemptions = rewards().getAsJsonArray("redemptions");
        String transactionId = text(request, "transactionId");
        JsonObject redeem = new JsonObject();
        redeem.addProperty("transactionId", transactionId != null ? transactionId : "t-" + (redemptions.size() + 1));
        redeem.addProperty("code", voucher.get("id").getAsString().toUpperCase() + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        redeem.addProperty("sn", String.format("SN%06d", redemptions.size() + 1));
        redeem.addProperty("trackLink", "https://rewards-api.example/track/" + redeem.get("transactionId").getAsString());
        JsonObject record = redeem.deepCopy();
        record.addProperty("voucherId", voucher.get("id").getAsString());
        record.add("session", session.get("value"));
        redemptions.add(record);
        return ok(redeem);
    }

    private static boolean in(JsonObject request, String listName, JsonElement value) {
        JsonArray list = request.has(listName) ? request.getAsJsonArray(listName) : null;
        return list == null || list.size() == 0 || list.contains(value);
    }

    private static boolean overlaps(JsonObject request, String listName, JsonArray values) {
        JsonArray list = request.has(listName) ? request.getAsJsonArray(listName) : null;
        if (list == null || list.size() == 0) {
            return true;
        }
        for (JsonElement e : list) {
            if (values.contains(e)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static ApiResponse ok(Object data) {
        return answer(0, null, data);
    }

    private static ApiResponse error(int code, String message) {
        return answer(code, message, null);
    }

    private static ApiResponse answer(int errorCode, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", errorCode);
        body.put("errorMessage", message);
        body.put("time", System.currentTimeMillis() / 1000.0);
        body.put("data", data);
        return new ApiResponse(200, body);
    }
}
