// API replacement (stubs/): base of the Manis API areas. Answers use the Manis envelope
// {"message": ..., "data": ...}; a refusal is an HTTP 4xx with that envelope and the message the app shows.
// An uploaded file is kept on the server (keepUpload) and answered at an address on it.
package com.briletro.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ManisArea implements ApiArea {

    /** The Manis API paths sit under this prefix (EndPoint's VERSION after the domain). */
    public static final String V1 = "/v1/";

    /** What the app's code checks for to sign a member out (ResponseSubsriberLambda). */
    public static final String TOKEN_REQUIRED = "Token is required";

    protected ApiState state;

    @Override
    public void register(ApiServer server) {
        this.state = server.state();
        routes(server);
    }

    protected abstract void routes(ApiServer server);

    protected static ApiResponse ok(Object data) {
        return new ApiResponse(200, envelope("OK", data));
    }

    protected static ApiException refuse(int status, String message) {
        return new ApiException(new ApiResponse(status, envelope(message, null)));
    }

    private static Map<String, Object> envelope(String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    /** The member whose token the call sends; refuses a missing or unknown token. */
    protected JsonObject member(ApiRequest request) {
        JsonObject member = state.memberOf(request.header("token"));
        if (member == null) {
            throw refuse(401, TOKEN_REQUIRED);
        }
        return member;
    }

    /** The "data" of a call, refused when it was not sent. */
    protected static JsonObject requireData(ApiRequest request) {
        JsonObject data = request.data();
        if (data.size() == 0) {
            throw refuse(400, "Field 'data' is required, can't be empty");
        }
        return data;
    }

    /** The object of the data file's list with the id that the call's data names; refused as "<what> not found". */
    protected JsonObject itemOf(String list, JsonObject data, String what) {
        JsonObject item = state.find(list, "id", text(data, "id"));
        if (item == null) {
            throw refuse(404, what + " not found");
        }
        return item;
    }

    /** Whether the member's list of this name (pinned_rewards, pinned_offers, pinned_stores, interests) holds the id. */
    protected static boolean pinned(JsonObject member, String list, int id) {
        return member.has(list) && member.getAsJsonArray(list).contains(new JsonPrimitive(id));
    }

    /** Puts the id in the member's list of this name (pin) or takes it out (unpin). */
    protected static void pin(JsonObject member, String list, int id, boolean pin) {
        if (!member.has(list)) {
            member.add(list, new JsonArray());
        }
        JsonArray pinned = member.getAsJsonArray(list);
        pinned.remove(new JsonPrimitive(id));
        if (pin) {
            pinned.add(id);
        }
    }

    /** Keeps a multipart part of the call on the server; the address (on the server the call came to) that answers it. */
    protected String keepUpload(ApiRequest request, String part) {
        int n = state.keepUpload(request.parts.get(part), request.partTypes.get(part));
        return "http://" + request.header("host") + "/uploads/" + n;
    }

    /**
     * The store of a snap, voucher or offer (its store_id); for one not in the list (a store added with a snap,
     * a voucher's company) a store made of the item's own name, location, company and logo.
     */
    protected JsonObject storeOf(JsonObject item) {
        JsonObject store = state.find("stores", "id", text(item, "store_id"));
        if (store == null) {
            store = new JsonObject();
            if (item.has("company_id")) {
                store.add("id", item.get("company_id"));
            }
            store.addProperty("name", text(item, "store_name", "company_name"));
            store.addProperty("address", text(item, "store_location"));
            store.addProperty("logo", text(item, "logo"));
        }
        return store;
    }

    /** A store in the app's StoreData shape; the distance (metres) from the coordinate sent, when one is. */
    protected Map<String, Object> storeData(JsonObject store, double[] at) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", store.has("id") ? number(store, "id") : null);
        s.put("name", text(store, "name"));
        s.put("address", text(store, "address"));
        Map<String, Object> assets = new LinkedHashMap<>();
        assets.put("photo", text(store, "logo"));
        assets.put("banner", text(store, "banner") != null ? text(store, "banner") : "");
        s.put("assets", assets);
        s.put("category", category(store));
        if (store.has("latitude")) {
            Map<String, Object> coordinate = new LinkedHashMap<>();
            coordinate.put("latitude", store.get("latitude").getAsDouble());
            coordinate.put("longitude", store.get("longitude").getAsDouble());
            coordinate.put("distance", at != null ? Math.round(metres(at, store) * 10) / 10.0 : null);
            s.put("coordinate", coordinate);
        }
        boolean offers = false;
        for (JsonElement e : state.list("offers")) {
            JsonObject offer = e.getAsJsonObject();
            offers |= String.valueOf(text(store, "id")).equals(text(offer, "store_id"))
                    && number(offer, "expired") > System.currentTimeMillis() / 1000;
        }
        Map<String, Object> has = new LinkedHashMap<>();
        has.put("offers", offers);
        has.put("rewards", state.find("rewards", "company_id", text(store, "company_id")) != null);
        s.put("has", has);
        s.put("premium", store.has("premium") && store.get("premium").getAsBoolean());
        return s;
    }

    /** The store's first category (an interest) in the app's shape; "Other" when it has none. */
    protected Map<String, Object> category(JsonObject store) {
        JsonArray categories = store.has("categories") ? store.getAsJsonArray("categories") : new JsonArray();
        JsonObject interest = categories.size() > 0 ? state.find("interests", "id", categories.get(0).getAsInt()) : null;
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("id", interest != null ? interest.get("id").getAsInt() : 0);
        category.put("name", interest != null ? text(interest, "name") : "Other");
        category.put("parent", 0);
        return category;
    }

    /** A points reward of the data file in the shape the redemption SDK and the app's RewardDetail share. */
    protected static Map<String, Object> reward(JsonObject o, int sequence) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sequence", sequence);
        r.put("id", text(o, "id"));
        r.put("company_id", text(o, "company_id"));
        r.put("company_name", text(o, "company_name"));
        r.put("timestamp", number(o, "timestamp"));
        r.put("name", text(o, "name"));
        r.put("description", text(o, "description"));
        r.put("logo", text(o, "logo"));
        r.put("picture", text(o, "picture"));
        r.put("logo_small", text(o, "logo_small", "logo"));
        r.put("picture_small", text(o, "picture_small", "picture"));
        r.put("stock_left", number(o, "stock"));
        r.put("expired", date(number(o, "expired")));
        r.put("value", number(o, "point"));
        JsonArray tos = new JsonArray();
        if (o.has("tos") && o.get("tos").isJsonArray()) {
            tos = o.getAsJsonArray("tos");
        } else if (text(o, "tos") != null) {
            tos.add(text(o, "tos"));
        }
        r.put("tos", tos);
        r.put("params", o.has("params") ? o.get("params") : new JsonArray());
        r.put("need_confirm_page", o.has("need_confirm_page") && o.get("need_confirm_page").getAsBoolean());
        return r;
    }

    /**
     * Keeps a new claim of the member in "claims": its type, the item it is for (under itemField), a code of the
     * prefix and its number, a serial number, no points paid and the date.
     */
    protected JsonObject claim(JsonObject member, String type, String itemField, JsonObject item, String prefix) {
        int id = state.nextId("claims");
        JsonObject claim = new JsonObject();
        claim.addProperty("id", id);
        claim.addProperty("member_id", member.get("id").getAsInt());
        claim.addProperty(itemField, item.get("id").getAsInt());
        claim.addProperty("type", type);
        claim.addProperty("code", String.format(Locale.ROOT, "%s-%06d", prefix, id));
        claim.addProperty("sn", String.format(Locale.ROOT, "SN%06d", id));
        claim.addProperty("point", 0);
        claim.addProperty("date", System.currentTimeMillis() / 1000);
        state.list("claims").add(claim);
        return claim;
    }

    /** An offer of the data file in the app's Offer shape, "saved" for this member. */
    protected static Map<String, Object> offer(JsonObject member, JsonObject o) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", o.get("id").getAsInt());
        r.put("title", text(o, "title"));
        r.put("name", text(o, "title"));
        r.put("description", text(o, "description"));
        r.put("photo", text(o, "image"));
        String terms = text(o, "terms");
        r.put("tos", terms == null ? new String[0] : new String[]{terms});
        r.put("date", date(number(o, "start"), number(o, "expired")));
        r.put("claim_disabled", number(o, "stock") <= 0);
        r.put("saved", pinned(member, "pinned_offers", o.get("id").getAsInt()));
        return r;
    }

    /** A validity period in the app's OfferDate shape (Unix seconds). */
    protected static Map<String, Object> date(long start, long end) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("start", start);
        d.put("end", end);
        d.put("expired", end);
        return d;
    }

    /** Unix seconds as the date text of the redemption SDK and RewardDetail. */
    protected static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** Great-circle distance in metres from {lat, lon} to the point {lat, lon}. */
    protected static double metres(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLon = Math.toRadians(to[1] - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from[0]))
                * Math.cos(Math.toRadians(to[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Great-circle distance in metres from {lat, lon} to a store of the data file. */
    protected static double metres(double[] from, JsonObject store) {
        return metres(from, new double[]{store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble()});
    }

    protected static String text(JsonObject o, String... fields) {
        for (String f : fields) {
            if (o != null && o.has(f) && !o.get(f).isJsonNull()) {
                JsonElement e = o.get(f);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    protected static long number(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }
}
