// API replacement (stubs/): Manis account profile, profile picture, notification settings, invite
// terms and the help texts. Each member's profile, picture address and notification switches are kept in
// its entry of "members" (the picture itself is kept on the server, answered at that address); help topics come from "help" (grouped by "topic"), the invite terms from
// "invite". The legal texts and the interests are other areas' (LegalApi, InterestApi).
package com.briletro.stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ManisAccountApi extends ManisArea {

    @Override
    protected void routes(ApiServer server) {
        server.route("POST", V1 + "account/profile/update", this::profileUpdate);
        server.route("POST", V1 + "account/profile/picture/update", this::pictureUpdate);
        server.route("GET", V1 + "account/settings/notifications", this::notifications);
        server.route("POST", V1 + "account/settings/notifications/update", this::notificationsUpdate);
        server.route("GET", V1 + "account/invite/terms", this::inviteTerms);
        server.route("GET", V1 + "misc/help", this::help);
    }

    /** Name, email, birth date (seconds), address, gender ("1" male, "2" female) and phone. */
    private ApiResponse profileUpdate(ApiRequest request) {
        JsonObject member = member(request);
        saveProfile(member, requireData(request));
        return ok(profile(member, request.header("token")));
    }

    /** The profile fields in "data" and the picture as the "file" part, kept with the member. */
    private ApiResponse pictureUpdate(ApiRequest request) {
        JsonObject member = member(request);
        byte[] picture = request.parts.get("file");
        if (picture == null || picture.length == 0) {
            throw refuse(400, "Field 'file' is required, can't be empty");
        }
        saveProfile(member, request.data());
        member.addProperty("photo", keepUpload(request, "file"));
        return ok(profile(member, request.header("token")));
    }

    private void saveProfile(JsonObject member, JsonObject data) {
        String name = text(data, "name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw refuse(400, "Name is required");
            }
            member.addProperty("screen_name", name.trim());
        }
        String email = text(data, "email");
        if (email != null && !email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw refuse(400, "Email is not valid");
            }
            member.addProperty("email", email);
        }
        String birthdate = text(data, "birthdate");
        if (birthdate != null && birthdate.matches("-?\\d+")) {
            member.addProperty("birthdate", Long.parseLong(birthdate));
        }
        String address = text(data, "address");
        if (address != null && !address.isEmpty()) {
            member.addProperty("address", address);
        }
        String gender = text(data, "gender");
        if (gender != null) {
            member.addProperty("gender", "1".equals(gender) || "male".equalsIgnoreCase(gender) ? "male"
                    : "2".equals(gender) || "female".equalsIgnoreCase(gender) ? "female" : "");
        }
        String msisdn = text(data, "msisdn");
        if (msisdn != null && !msisdn.isEmpty()) {
            member.addProperty("msisdn", msisdn);
        }
    }

    /** The account (LoginData) shape; an email the member gave stands where the screens read it. */
    private static Map<String, Object> profile(JsonObject member, String token) {
        Map<String, Object> account = ManisAuthApi.account(member, token);
        if (account.get("acc_facebook_email") == null && text(member, "email") != null) {
            account.put("acc_facebook_email", text(member, "email"));
            account.put("updateable_email", false);
        }
        return account;
    }

    /** The member's switches as [{title, value}], in the order the data file gives them. */
    private ApiResponse notifications(ApiRequest request) {
        JsonObject settings = notificationsOf(member(request));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : settings.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", e.getKey());
            item.put("value", e.getValue().getAsBoolean());
            items.add(item);
        }
        return ok(items);
    }

    /** "data" is {title: 1 or 0}; only the member's own switches are set. */
    private ApiResponse notificationsUpdate(ApiRequest request) {
        JsonObject settings = notificationsOf(member(request));
        JsonObject data = requireData(request);
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!settings.has(e.getKey())) {
                throw refuse(400, "Unknown notification setting '" + e.getKey() + "'");
            }
            JsonElement v = e.getValue();
            settings.addProperty(e.getKey(), v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : v.getAsInt() != 0);
        }
        return notifications(request);
    }

    private static JsonObject notificationsOf(JsonObject member) {
        if (!member.has("notifications")) {
            JsonObject settings = new JsonObject();
            settings.addProperty("push", true);
            settings.addProperty("email", true);
            settings.addProperty("sms", true);
            member.add("notifications", settings);
        }
        return member.getAsJsonObject("notifications");
    }

    private ApiResponse inviteTerms(ApiRequest request) {
        member(request);
        JsonObject invite = state.object("invite");
        List<String> terms = new ArrayList<>();
        JsonElement t = invite.get("terms");
        if (t != null && t.isJsonArray()) {
            for (JsonElement e : t.getAsJsonArray()) {
                terms.add(e.getAsString());
            }
        } else if (t != null && !t.isJsonNull()) {
            terms.add(t.getAsString());
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("description", text(invite, "description"));
        answer.put("terms", terms);
        return ok(answer);
    }

    /** Topics [{title, children: [{title, content}]}], each entry of "help" under its "topic". */
    private ApiResponse help(ApiRequest request) {
        Map<String, List<Map<String, Object>>> topics = new LinkedHashMap<>();
        for (JsonElement e : state.list("help")) {
            JsonObject entry = e.getAsJsonObject();
            String topic = text(entry, "topic") != null ? text(entry, "topic") : "General";
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("title", text(entry, "question"));
            child.put("content", text(entry, "answer"));
            topics.computeIfAbsent(topic, k -> new ArrayList<>()).add(child);
        }
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> topic : topics.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", topic.getKey());
            item.put("children", topic.getValue());
            answer.add(item);
        }
        return ok(answer);
    }
}
