// API replacement (stubs/): Manis snap and earn. Stores to snap at (nearby sorted by distance from the
// coordinate sent, recent from the member's own snaps, pinned, searched by name), the snap terms, the
// receipt upload (kept as a pending snap of that member and store; the photo is kept on the server and
// its address is the snap's receipt image), the member's snap history (filtered, ordered, paged), one
// snap by id (deeplink) and the appeal of a rejected snap (recorded on that snap, which turns pending
// appeal).
package com.briletro.stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SnapApi extends ManisArea {

    /** Status codes of the app's SnapData; STATUS_ALL is the "no filter" of the history. */
    private static final String[] STATUS = {"pending", "approved", "rejected", "pending_appeal"};
    private static final String[] STATUS_TEXT = {"Pending Review", "Approved", "Rejected", "Pending Appeal"};
    private static final int STATUS_ALL = 4;

    @Override
    protected void routes(ApiServer server) {
        server.route("GET", V1 + "snap/stores/nearby", this::storesNearby);
        server.route("GET", V1 + "snap/stores/recent", this::storesRecent);
        server.route("GET", V1 + "snap/stores/pinned", this::storesPinned);
        server.route("POST", V1 + "snap/stores/search", this::storesSearch);
        server.route("GET", V1 + "snap/terms", this::terms);
        server.route("POST", V1 + "snap/receipt/upload", this::receiptUpload);
        server.route("GET", V1 + "snap/history", this::history);
        server.route("GET", V1 + "deeplink/snap", this::deeplink);
        server.route("POST", V1 + "snap/appeal", this::appeal);
    }

    private ApiResponse storesNearby(ApiRequest request) {
        member(request);
        List<JsonObject> stores = snapable();
        double[] at = request.coordinate();
        if (at != null) {
            stores.sort(Comparator.comparingDouble(s -> metres(at, s)));
        }
        return ok(page(request, stores, false));
    }

    /** The stores of the member's snaps, the latest snapped first, each once. */
    private ApiResponse storesRecent(ApiRequest request) {
        JsonObject member = member(request);
        List<JsonObject> snaps = snapsOf(member);
        snaps.sort(Comparator.comparingLong((JsonObject s) -> number(s, "date")).reversed());
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject snap : snaps) {
            JsonObject store = state.find("stores", "id", text(snap, "store_id"));
            if (store != null && !stores.contains(store)) {
                stores.add(store);
            }
        }
        return ok(page(request, stores, true));
    }

    private ApiResponse storesPinned(ApiRequest request) {
        JsonObject member = member(request);
        List<JsonObject> stores = new ArrayList<>();
        if (member.has("pinned_stores")) {
            for (JsonElement id : member.getAsJsonArray("pinned_stores")) {
                JsonObject store = state.find("stores", "id", id.getAsString());
                if (store != null) {
                    stores.add(store);
                }
            }
        }
        return ok(page(request, stores, false));
    }

    private ApiResponse storesSearch(ApiRequest request) {
        member(request);
        String search = text(request.data(), "search");
        String keyword = search == null ? "" : search.trim().toLowerCase();
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject store : snapable()) {
            if (text(store, "name").toLowerCase().contains(keyword)
                    || String.valueOf(text(store, "address")).toLowerCase().contains(keyword)) {
                stores.add(store);
            }
        }
        double[] at = request.coordinate();
        if (at != null) {
            stores.sort(Comparator.comparingDouble(s -> metres(at, s)));
        }
        return ok(page(request, stores, false));
    }

    /** The terms shown in the snap guide, from the data file's "snap". */
    private ApiResponse terms(ApiRequest request) {
        member(request);
        JsonObject snap = state.object("snap");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("point", text(snap, "point"));
        answer.put("limit", text(snap, "limit"));
        answer.put("validity", text(snap, "validity"));
        return ok(answer);
    }

    /**
     * A receipt photo ("file" part) with its details ("data"): an existing store by store_id, or a
     * store not in the list by name and location. Kept as a pending snap of the member.
     */
    private ApiResponse receiptUpload(ApiRequest request) {
        JsonObject member = member(request);
        byte[] photo = request.parts.get("file");
        if (photo == null || photo.length == 0) {
            throw refuse(400, "Field 'file' is required, can't be empty");
        }
        JsonObject data = requireData(request);
        double amount = data.has("amount") ? data.get("amount").getAsDouble() : 0;
        if (amount <= 0) {
            throw refuse(400, "Field 'amount' is required, can't be empty");
        }
        String storeId = text(data, "store_id");
        JsonObject snap = new JsonObject();
        int id = state.nextId("snaps");
        snap.addProperty("id", id);
        snap.addProperty("member_id", member.get("id").getAsInt());
        if (storeId != null) {
            if (state.find("stores", "id", storeId) == null) {
                throw refuse(404, "Store not found");
            }
            snap.addProperty("store_id", Integer.parseInt(storeId));
        } else {
            String name = text(data, "name");
            if (name == null || name.trim().isEmpty()) {
                throw refuse(400, "Field 'name' is required, can't be empty");
            }
            snap.addProperty("store_name", name);
            snap.addProperty("store_location", text(data, "location"));
        }
        snap.addProperty("amount", amount);
        snap.addProperty("point", 0);
        snap.addProperty("status", "pending");
        snap.addProperty("date", System.currentTimeMillis() / 1000);
        snap.addProperty("receipt_date", text(data, "date"));
        snap.addProperty("receipt_no", text(data, "receipt_no"));
        snap.addProperty("photo_size", photo.length);
        snap.addProperty("image", keepUpload(request, "file"));
        snap.addProperty("reason", "");
        state.list("snaps").add(snap);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", id);
        return ok(answer);
    }

    /** The member's snaps: filter by status code (4 = all), order by date (0) or amount (1), sort 0 asc / 1 desc. */
    private ApiResponse history(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject data = request.data();
        int filter = data.has("filter") ? data.get("filter").getAsInt() : STATUS_ALL;
        int order = data.has("order") ? data.get("order").getAsInt() : 0;
        boolean descending = !data.has("sort") || data.get("sort").getAsInt() == 1;
        List<JsonObject> snaps = new ArrayList<>();
        for (JsonObject snap : snapsOf(member)) {
            if (filter == STATUS_ALL || statusType(snap) == filter) {
                snaps.add(snap);
            }
        }
        Comparator<JsonObject> by = order == 1
                ? Comparator.comparingDouble((JsonObject s) -> s.get("amount").getAsDouble())
                : Comparator.comparingLong((JsonObject s) -> number(s, "date"));
        snaps.sort(descending ? by.reversed() : by);
        List<Object> results = new ArrayList<>();
        for (JsonObject snap : slice(request, snaps)) {
            results.add(snapData(request, snap));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("results", results);
        return ok(answer);
    }

    private ApiResponse deeplink(ApiRequest request) {
        return ok(snapData(request, ownSnap(member(request), requireData(request))));
    }

    /** An appeal of a rejected snap, with the member's comment; a snap is appealed once. */
    private ApiResponse appeal(ApiRequest request) {
        JsonObject snap = ownSnap(member(request), requireData(request));
        if (!"rejected".equals(text(snap, "status")) || snap.has("appeal")) {
            throw refuse(400, "This snap can't be appealed");
        }
        JsonObject appeal = new JsonObject();
        appeal.addProperty("comment", text(request.data(), "comment"));
        appeal.addProperty("date", System.currentTimeMillis() / 1000);
        snap.add("appeal", appeal);
        snap.addProperty("status", "pending_appeal");
        return ok(new JsonObject());
    }

    private JsonObject ownSnap(JsonObject member, JsonObject data) {
        JsonObject snap = state.find("snaps", "id", text(data, "id"));
        if (snap == null || number(snap, "member_id") != member.get("id").getAsLong()) {
            throw refuse(404, "Snap not found");
        }
        return snap;
    }

    private List<JsonObject> snapsOf(JsonObject member) {
        List<JsonObject> snaps = new ArrayList<>();
        for (JsonElement e : state.list("snaps")) {
            if (number(e.getAsJsonObject(), "member_id") == member.get("id").getAsLong()) {
                snaps.add(e.getAsJsonObject());
            }
        }
        return snaps;
    }

    private List<JsonObject> snapable() {
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement e : state.list("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (!store.has("snapable") || store.get("snapable").getAsBoolean()) {
                stores.add(store);
            }
        }
        return stores;
    }

    private static int statusType(JsonObject snap) {
        for (int i = 0; i < STATUS.length; i++) {
            if (STATUS[i].equals(text(snap, "status"))) {
                return i;
            }
        }
        return 0;
    }

    /** A snap in the app's SnapData shape. */
    private Map<String, Object> snapData(ApiRequest request, JsonObject snap) {
        int type = statusType(snap);
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("amount", snap.get("amount").getAsDouble());
        receipt.put("date", text(snap, "receipt_date"));
        receipt.put("image", text(snap, "image") != null ? text(snap, "image") : "");
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", number(snap, "id"));
        s.put("appealable", type == 2 && !snap.has("appeal"));
        s.put("receipt", receipt);
        s.put("store", storeData(storeOf(snap), request.coordinate()));
        s.put("point", number(snap, "point"));
        s.put("status", STATUS_TEXT[type]);
        s.put("status_type", type);
        s.put("remark", text(snap, "reason"));
        s.put("uploaded", number(snap, "date"));
        return s;
    }

    /** One page of stores as {"results": [...]} (and "more" where the call has it). */
    private Map<String, Object> page(ApiRequest request, List<JsonObject> stores, boolean withMore) {
        List<JsonObject> slice = slice(request, stores);
        List<Object> results = new ArrayList<>();
        for (JsonObject store : slice) {
            results.add(storeData(store, request.coordinate()));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (withMore) {
            JsonObject data = request.data();
            int page = Math.max(1, (int) number(data, "page"));
            int limit = data.has("limit") ? (int) number(data, "limit") : 20;
            answer.put("more", page * limit < stores.size());
        }
        answer.put("results", results);
        return answer;
    }

    /** The "page" (from 1) of "limit" items of the data sent; all items when no limit is sent. */
    private static <T> List<T> slice(ApiRequest request, List<T> items) {
        JsonObject data = request.data();
        if (!data.has("limit") || number(data, "limit") <= 0) {
            return items;
        }
        int limit = (int) number(data, "limit");
        int from = (Math.max(1, (int) number(data, "page")) - 1) * limit;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + limit));
    }
}
