// API replacement (stubs/): the Manis stores and offers calls (stores nearby, search, interests, one
// interest, detail; offer detail by deep link, pin, unpin, redeem) and the directions look-up that the
// store map makes. Stores come nearest first from the "coordinate" header the app sends (distance in
// metres); a search filters by the keyword; a pin is kept in the member's "pinned_offers" until unpinned;
// a redeem takes one from the offer's stock and records the claim in "claims". Directions answer a
// straight route between the two coordinates, encoded as the directions format's polyline.
package com.briletro.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StoresApi extends ManisArea {

    /** Points of the straight route the directions answer holds, ends included. */
    private static final int ROUTE_POINTS = 5;

    @Override
    protected void routes(ApiServer server) {
        server.route("GET", V1 + "stores/nearby", r -> ok(page(r, stores(r, null, null))));
        server.route("POST", V1 + "stores/search", r -> ok(page(r, stores(r, text(r.data(), "keyword"), null))));
        server.route("GET", V1 + "stores/interests", this::interests);
        server.route("GET", V1 + "stores/interest", r -> ok(page(r, stores(r, null, (int) number(requireData(r), "id")))));
        server.route("GET", V1 + "stores/detail", this::detail);
        server.route("GET", V1 + "deeplink/offer", this::offerDetail);
        server.route("POST", V1 + "stores/offer/pin", r -> pin(r, true));
        server.route("POST", V1 + "stores/offer/unpin", r -> pin(r, false));
        server.route("POST", V1 + "stores/offer/redeem", this::redeem);
        server.route("GET", "/maps/api/directions/json", this::directions);
    }

    /** The stores, nearest to the caller first, narrowed by a keyword and/or an interest. */
    private List<JsonObject> stores(ApiRequest request, String keyword, Integer interest) {
        member(request);
        double[] from = request.coordinate();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.list("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (keyword != null && !matches(store, keyword)) {
                continue;
            }
            if (interest != null && !categories(store).contains(interest)) {
                continue;
            }
            found.add(store);
        }
        if (from != null) {
            found.sort(Comparator.comparingDouble(s -> metres(from, s)));
        }
        return found;
    }

    private boolean matches(JsonObject store, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String field : new String[]{"name", "company_name", "address"}) {
            String value = text(store, field);
            if (value != null && value.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        JsonObject category = interest(categories(store).isEmpty() ? null : categories(store).get(0));
        return category != null && text(category, "name").toLowerCase(Locale.ROOT).contains(k);
    }

    /** One page ("page" from 1, "limit") of the stores in the app's list shape. */
    private Map<String, Object> page(ApiRequest request, List<JsonObject> stores) {
        JsonObject data = request.data();
        int limit = data.has("limit") ? data.get("limit").getAsInt() : 20;
        int page = data.has("page") ? Math.max(1, data.get("page").getAsInt()) : 1;
        List<Map<String, Object>> results = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(stores.size(), page * limit); i++) {
            results.add(storeData(stores.get(i), request.coordinate()));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("results", results);
        return answer;
    }

    private List<Integer> categories(JsonObject store) {
        List<Integer> ids = new ArrayList<>();
        if (store.has("categories")) {
            for (JsonElement e : store.getAsJsonArray("categories")) {
                ids.add(e.getAsInt());
            }
        }
        return ids;
    }

    private JsonObject interest(Integer id) {
        return state.find("interests", "id", id);
    }

    /** The store categories (interests), each with how many stores it holds; a bare array. */
    private ApiResponse interests(ApiRequest request) {
        JsonObject member = member(request);
        List<Map<String, Object>> answer = new ArrayList<>();
        for (JsonElement e : state.list("interests")) {
            JsonObject interest = e.getAsJsonObject();
            int id = interest.get("id").getAsInt();
            int count = 0;
            for (JsonElement s : state.list("stores")) {
                if (categories(s.getAsJsonObject()).contains(id)) {
                    count++;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("name", text(interest, "name"));
            item.put("pinned", pinned(member, "interests", id));
            item.put("count", count);
            Map<String, Object> assets = new LinkedHashMap<>();
            assets.put("photo", text(interest, "image"));
            assets.put("banner", text(interest, "image"));
            item.put("assets", assets);
            answer.add(item);
        }
        return ok(answer);
    }

    /** One store: its description, points, whether the member follows it, and its offers. */
    private ApiResponse detail(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject store = state.find("stores", "id", number(requireData(request), "id"));
        if (store == null) {
            throw refuse(404, "Store not found");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("description", text(store, "description") != null ? text(store, "description")
                : text(store, "company_name") + ", " + text(store, "address") + ". Open " + text(store, "open") + ".");
        answer.put("website", text(store, "website"));
        answer.put("point", number(store, "point"));
        answer.put("premium", store.has("premium") && store.get("premium").getAsBoolean());
        answer.put("pinned", pinned(member, "pinned_stores", store.get("id").getAsInt()));
        answer.put("offers", offersOf(store, member));
        return ok(answer);
    }

    private List<Map<String, Object>> offersOf(JsonObject store, JsonObject member) {
        List<Map<String, Object>> offers = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : state.list("offers")) {
            JsonObject offer = e.getAsJsonObject();
            if (number(offer, "store_id") == store.get("id").getAsInt() && number(offer, "expired") > now) {
                offers.add(offer(member, offer));
            }
        }
        return offers;
    }

    /** An offer by id with its store (deep link, push or beacon). */
    private ApiResponse offerDetail(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject offer = itemOf("offers", requireData(request), "Offer");
        JsonObject store = state.find("stores", "id", number(offer, "store_id"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("offer", offer(member, offer));
        answer.put("store", storeData(store, request.coordinate()));
        return ok(answer);
    }

    /** Saves (pins) or unsaves an offer for the member. */
    private ApiResponse pin(ApiRequest request, boolean pin) {
        pin(member(request), "pinned_offers", itemOf("offers", requireData(request), "Offer").get("id").getAsInt(), pin);
        return ok(new JsonObject());
    }

    /** Claims an offer: one less in stock, a claim recorded for the member, its code and serial number. */
    private ApiResponse redeem(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject offer = itemOf("offers", requireData(request), "Offer");
        if (number(offer, "stock") <= 0) {
            throw refuse(400, "This offer is no longer available");
        }
        offer.addProperty("stock", number(offer, "stock") - 1);
        JsonObject claim = claim(member, "offer", "offer_id", offer, "OF");
        claim.addProperty("expired", number(offer, "expired"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sn", text(claim, "sn"));
        answer.put("code", text(claim, "code"));
        return ok(answer);
    }

    /**
     * The directions look-up: one route with one leg from "origin" to "destination" ("lat,lon"), and its
     * overview polyline (the polyline encoding of the directions format) along the straight line.
     */
    private ApiResponse directions(ApiRequest request) {
        // Only a "lat,lon" pair is read from each parameter, whereas the Google Directions service
        // also accepts an address or place name and geocodes it; here any other text yields no
        // route.
        double[] from = latLon(request.query.get("origin"));
        double[] to = latLon(request.query.get("destination"));
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        if (from != null && to != null) {
            JsonObject leg = new JsonObject();
            leg.addProperty("start_address", place(from));
            leg.addProperty("end_address", place(to));
            JsonObject distance = new JsonObject();
            // The leg carries only this whole-metre value (1234.6 m gives 1235), where the Google
            // service's leg also has a text form of the distance, a duration and the steps.
            distance.addProperty("value", Math.round(metres(from, to)));
            leg.add("distance", distance);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encode(from, to));
            JsonObject route = new JsonObject();
            route.add("legs", legs);
            route.add("overview_polyline", polyline);
            routes.add(route);
        }
        answer.add("routes", routes);
        // A missing or unreadable point always answers INVALID_REQUEST here, while the Google
        // service answers NOT_FOUND for a place it cannot geocode.
        answer.addProperty("status", routes.size() > 0 ? "OK" : "INVALID_REQUEST");
        return new ApiResponse(200, answer);
    }

    private static double[] latLon(String value) {
        try {
            String[] p = value.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The address of the store at a point (within 50 m), else the point itself. */
    private String place(double[] point) {
        // Unlike the Google service, which gives a geocoded address for any point, only a store
        // within 50 m yields an address here; elsewhere the coordinates come back to five
        // decimals, e.g. "1.50000,2.25000".
        for (JsonElement e : state.list("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (metres(point, store) < 50) {
                return text(store, "address");
            }
        }
        return String.format(Locale.ROOT, "%.5f,%.5f", point[0], point[1]);
    }

    private static String encode(double[] from, double[] to) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        // The route is always these evenly spaced points on the line between the ends, never
        // following roads as the Google service does; e.g. from (0,0) to (0,0.0004) each step adds
        // 0.0001 of longitude.
        for (int i = 0; i < ROUTE_POINTS; i++) {
            double f = i / (double) (ROUTE_POINTS - 1);
            long lat = Math.round((from[0] + (to[0] - from[0]) * f) * 1e5);
            long lon = Math.round((from[1] + (to[1] - from[1]) * f) * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lon - lastLon, out);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
