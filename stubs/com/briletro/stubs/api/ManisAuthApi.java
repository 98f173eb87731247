// API replacement (stubs/): Manis auth, OTP, account point/detail and the version check.
// Sign-in finds the member by the Facebook id, Google id or phone number sent (a new one is
// registered on first sign-in, with the points and country of the data file's "signup"), refuses a
// blocked member, and issues a token for the account.
package com.briletro.stubs.api;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ManisAuthApi extends ManisArea {

    @Override
    protected void routes(ApiServer server) {
        server.route("POST", V1 + "auth/signin", r -> signIn(r, "facebook", "facebook_id"));
        server.route("POST", V1 + "auth/signin/google", r -> signIn(r, "google", "google_id"));
        server.route("POST", V1 + "auth/signin/phone", r -> signIn(r, "phone", "msisdn"));
        server.route("POST", V1 + "auth/signout", this::signOut);
        server.route("GET", V1 + "otp/status", this::otpStatus);
        server.route("GET", V1 + "otp/skip", this::otpSkip);
        server.route("GET", V1 + "account/point", this::accountPoint);
        server.route("GET", V1 + "account/get", this::accountGet);
        server.route("POST", "/VersionDev", this::versioning);
    }

    private ApiResponse signIn(ApiRequest request, String provider, String key) {
        JsonObject data = requireData(request);
        JsonObject details = data.has(provider) && data.get(provider).isJsonObject() ? data.getAsJsonObject(provider) : data;
        String id = "phone".equals(provider)
                ? text(details, "phone", "number", "phone_number", "msisdn", "handphone_no")
                : text(details, "id", provider + "_id");
        if (id == null || id.isEmpty()) {
            throw refuse(400, "Field '" + provider + "' is required, can't be empty");
        }
        JsonObject member = state.find("members", key, id);
        if (member == null) {
            member = register(provider, key, id, details);
        }
        if ("blocked".equals(text(member, "status"))) {
            throw refuse(403, state.object("messages").has("blocked")
                    ? text(state.object("messages"), "blocked") : "Your account is blocked");
        }
        boolean firstLogin = member.has("first_login") && member.get("first_login").getAsBoolean();
        member.addProperty("first_login", false);
        member.addProperty("last_login", System.currentTimeMillis() / 1000);
        Map<String, Object> answer = account(member, state.issueToken(member));
        answer.put("first_login", firstLogin);
        return ok(answer);
    }

    private JsonObject register(String provider, String key, String id, JsonObject details) {
        JsonObject member = new JsonObject();
        member.addProperty("id", state.nextId("members"));
        member.addProperty(key, id);
        member.addProperty("screen_name", text(details, "name", "screen_name") != null ? text(details, "name", "screen_name") : "");
        String email = text(details, "email");
        if (email != null) {
            member.addProperty(provider + "_email", email);
        }
        member.addProperty("gender", text(details, "gender") != null ? text(details, "gender") : "");
        member.addProperty("status", "active");
        member.addProperty("point", state.object("signup").has("point") ? state.object("signup").get("point").getAsLong() : 0);
        member.addProperty("country", text(state.object("signup"), "country"));
        member.addProperty("otp_skipped", false);
        member.addProperty("created", System.currentTimeMillis() / 1000);
        member.addProperty("first_login", true);
        state.list("members").add(member);
        return member;
    }

    private ApiResponse signOut(ApiRequest request) {
        member(request);
        state.revokeToken(request.header("token"));
        return ok(new JsonObject());
    }

    private ApiResponse otpStatus(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("skipped_status", member.has("otp_skipped") && member.get("otp_skipped").getAsBoolean());
        return ok(answer);
    }

    private ApiResponse otpSkip(ApiRequest request) {
        member(request).addProperty("otp_skipped", true);
        return ok(new JsonObject());
    }

    private ApiResponse accountPoint(ApiRequest request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("point", number(member(request), "point"));
        return ok(answer);
    }

    private ApiResponse accountGet(ApiRequest request) {
        JsonObject member = member(request);
        return ok(account(member, request.header("token")));
    }

    /** The member in the app's account shape (LoginData). */
    static Map<String, Object> account(JsonObject member, String token) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("acc_id", member.get("id").getAsInt());
        a.put("acc_facebook_id", number(member, "facebook_id"));
        a.put("acc_facebook_email", text(member, "facebook_email"));
        a.put("acc_google_id", text(member, "google_id"));
        a.put("acc_google_email", text(member, "google_email"));
        a.put("acc_screen_name", text(member, "screen_name"));
        a.put("acc_cty_id", text(member, "country"));
        a.put("currency", java.util.Collections.singletonMap("iso2", text(member, "country")));
        a.put("acc_photo", text(member, "photo"));
        a.put("acc_last_login", number(member, "last_login"));
        a.put("acc_status", "blocked".equals(text(member, "status")) ? 0 : 1);
        a.put("acc_gender", text(member, "gender"));
        a.put("acc_msisdn", text(member, "msisdn"));
        a.put("acc_birthdate", number(member, "birthdate"));
        a.put("acc_address", text(member, "address"));
        a.put("acc_otp_status", text(member, "msisdn") != null ? 1 : 0);
        a.put("point", number(member, "point"));
        a.put("acc_created_datetime", number(member, "created"));
        a.put("updateable_email", text(member, "facebook_email") == null && text(member, "google_email") == null);
        a.put("updateable_phone", text(member, "msisdn") == null);
        a.put("token", token);
        return a;
    }

    /**
     * The version check of the newer client: "stable" when the version sent is the data file's "latest" or newer
     * (compared number by number), else "optional" with the data file's message.
     */
    private ApiResponse versioning(ApiRequest request) {
        JsonObject versioning = state.object("versioning");
        String[] sent = String.valueOf(text(request.json(), "version")).split("\\.");
        String[] latest = String.valueOf(text(versioning, "latest")).split("\\.");
        int order = 0;
        for (int i = 0; order == 0 && i < Math.max(sent.length, latest.length); i++) {
            order = Integer.compare(versionPart(sent, i), versionPart(latest, i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", order < 0 ? "optional" : "stable");
        data.addProperty("version_message", text(versioning, "message"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "OK");
        answer.add("data", data);
        return new ApiResponse(200, answer);
    }

    private static int versionPart(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d{1,9}") ? Integer.parseInt(parts[i]) : 0;
    }
}
