// API replacement (stubs/): Manis interests. The list marks the member's own interests as pinned;
// the bulk update replaces the member's set with the ids sent, pinned/unpinned add or drop ids.
// Each answer names the ids added and dropped, joined by commas.
package com.briletro.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class InterestApi extends ManisArea {

    @Override
    protected void routes(ApiServer server) {
        server.route("GET", V1 + "interests", this::interests);
        server.route("POST", V1 + "interests/update/bulk", r -> change(r, true, true));
        server.route("POST", V1 + "interests/pinned", r -> change(r, true, false));
        server.route("POST", V1 + "interests/unpinned", r -> change(r, false, true));
    }

    private ApiResponse interests(ApiRequest request) {
        List<Integer> mine = ids(interestsOf(member(request)));
        JsonArray answer = new JsonArray();
        for (JsonElement e : state.list("interests")) {
            JsonObject interest = e.getAsJsonObject().deepCopy();
            interest.addProperty("pinned", mine.contains(interest.get("id").getAsInt()));
            answer.add(interest);
        }
        return ok(answer);
    }

    /** Adds the ids sent (add), drops them (drop), or with both makes them the member's whole set. */
    private ApiResponse change(ApiRequest request, boolean add, boolean drop) {
        JsonObject member = member(request);
        JsonObject data = requireData(request);
        if (!data.has("id") || !data.get("id").isJsonArray()) {
            throw refuse(400, "Field 'id' is required, can't be empty");
        }
        List<Integer> sent = ids(data.getAsJsonArray("id"));
        for (int id : sent) {
            if (state.find("interests", "id", id) == null) {
                throw refuse(404, "Interest " + id + " not found");
            }
        }
        List<Integer> before = ids(interestsOf(member));
        List<Integer> after = new ArrayList<>(add && drop ? sent : before);
        if (add && !drop) {
            sent.stream().filter(id -> !after.contains(id)).forEach(after::add);
        } else if (!add) {
            after.removeAll(sent);
        }
        JsonArray stored = new JsonArray();
        after.forEach(stored::add);
        member.add("interests", stored);

        Map<String, Object> answer = new LinkedHashMap<>();
        if (add) {
            answer.put("added", join(after.stream().filter(id -> !before.contains(id)).collect(Collectors.toList())));
        }
        if (drop) {
            answer.put("deleted", join(before.stream().filter(id -> !after.contains(id)).collect(Collectors.toList())));
        }
        return ok(answer);
    }

    private static JsonArray interestsOf(JsonObject member) {
        return member.has("interests") && member.get("interests").isJsonArray() ? member.getAsJsonArray("interests") : new JsonArray();
    }

    private static List<Integer> ids(JsonArray array) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : array) {
            ids.add(e.getAsInt());
        }
        return ids;
    }

    private static String join(List<Integer> ids) {
        return ids.stream().map(String::valueOf).collect(Collectors.joining(","));
    }
}
