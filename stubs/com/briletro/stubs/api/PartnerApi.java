// API replacement (stubs/): the partner redemption API of the redemption SDK (partner/rewards,
// partner/redeem, partner/history under EndPoint's "v2/") and the Manis half of its two-stage redeem
// (rewards/redeem/new issues a reference code for the member and reward, rewards/redeem/close/new and
// close/failed/new report the outcome). The SDK sends each request as form field "r": Base64 (or plain)
// JSON {"h": app hash, "t": token, "d": data}. Partner rewards are the data file's "rewards"; a redeem
// under a valid reference code lowers the reward's stock and the member's points and is kept in
// "claims", which the history lists.
package com.briletro.stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PartnerApi extends ManisArea {

    /** The partner API's paths sit under this prefix (redemption EndPoint's VERSION). */
    public static final String V2 = "/v2/";

    static final int PAGE_SIZE = 10;

    @Override
    protected void routes(ApiServer server) {
        server.route("POST", V2 + "partner/rewards", this::rewards);
        server.route("POST", V2 + "partner/redeem", this::redeem);
        server.route("POST", V2 + "partner/history", this::history);
        server.route("POST", V1 + "rewards/redeem/new", this::redeemNew);
        server.route("POST", V1 + "rewards/redeem/close/new", this::redeemClose);
        server.route("POST", V1 + "rewards/redeem/close/failed/new", this::redeemCloseFailed);
    }

    /** The "r" request of the SDK: {"h", "t", "d"}. */
    private static JsonObject partnerRequest(ApiRequest request) {
        String r = request.form.get("r");
        if (r == null || r.trim().isEmpty()) {
            throw refuse(400, "Field 'r' is required, can't be empty");
        }
        r = r.trim();
        try {
            String json = r.startsWith("{") ? r : new String(Base64.getDecoder().decode(r), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw refuse(400, "Request can't be read");
        }
    }

    private static JsonObject partnerData(JsonObject partnerRequest) {
        JsonElement d = partnerRequest.get("d");
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }

    private static int page(JsonObject data) {
        return data.has("page") && !data.get("page").isJsonNull() ? Math.max(1, data.get("page").getAsInt()) : 1;
    }

    private ApiResponse rewards(ApiRequest request) {
        int page = page(partnerData(partnerRequest(request)));
        List<JsonObject> rewards = new ArrayList<>();
        for (JsonElement e : state.list("rewards")) {
            JsonObject o = e.getAsJsonObject();
            String type = text(o, "reward_type");
            if (type == null || "point".equals(type)) {
                rewards.add(o);
            }
        }
        List<Object> list = new ArrayList<>();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(rewards.size(), from + PAGE_SIZE); i++) {
            list.add(partnerReward(rewards.get(i), i + 1));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("more", from + PAGE_SIZE < rewards.size());
        return ok(answer);
    }

    /** A reward of the data file in the SDK's Reward shape. */
    private static Map<String, Object> partnerReward(JsonObject o, int sequence) {
        Map<String, Object> r = reward(o, sequence);
        r.put("type", o.has("electronic") && o.get("electronic").getAsBoolean() ? "electronic" : "physic");
        return r;
    }

    /** Why the member can't redeem the reward now; null when it can. */
    private static String refusal(JsonObject member, JsonObject reward) {
        if (number(reward, "stock") <= 0) {
            return "This reward is out of stock";
        }
        if (number(member, "point") < number(reward, "point")) {
            return "Your points are not enough to redeem this reward";
        }
        return null;
    }

    private ApiResponse redeemNew(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject data = requireData(request);
        JsonObject reward = itemOf("rewards", data, "Reward");
        String refusal = refusal(member, reward);
        if (refusal != null) {
            throw refuse(400, refusal);
        }
        JsonObject redeem = new JsonObject();
        redeem.addProperty("refcode", "REF" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
        redeem.addProperty("member_id", member.get("id").getAsInt());
        redeem.addProperty("reward_id", reward.get("id").getAsInt());
        redeem.addProperty("msisdn", text(data, "msisdn"));
        redeem.addProperty("status", "issued");
        redeem.addProperty("created", System.currentTimeMillis() / 1000);
        state.list("redeems").add(redeem);
        JsonObject answer = new JsonObject();
        answer.addProperty("refcode", text(redeem, "refcode"));
        return ok(answer);
    }

    private ApiResponse redeem(ApiRequest request) {
        JsonObject data = partnerData(partnerRequest(request));
        JsonObject redeem = state.find("redeems", "refcode", text(data, "refcode"));
        if (redeem == null || !"issued".equals(text(redeem, "status"))
                || !String.valueOf(text(redeem, "reward_id")).equals(text(data, "id"))) {
            throw refuse(400, "Invalid reference code");
        }
        JsonObject reward = state.find("rewards", "id", text(data, "id"));
        JsonObject member = state.find("members", "id", text(redeem, "member_id"));
        if (reward == null || member == null) {
            throw refuse(404, "Reward not found");
        }
        boolean electronic = reward.has("electronic") && reward.get("electronic").getAsBoolean();
        String msisdn = text(data, "msisdn");
        if (electronic && (msisdn == null || msisdn.trim().isEmpty())) {
            throw refuse(400, "Mobile number is required");
        }
        String refusal = refusal(member, reward);
        if (refusal != null) {
            throw refuse(400, refusal);
        }
        reward.addProperty("stock", number(reward, "stock") - 1);
        member.addProperty("point", number(member, "point") - number(reward, "point"));
        redeem.addProperty("status", "redeemed");

        JsonObject claim = claim(member, "point", "reward_id", reward, "PT");
        long now = number(claim, "date");
        claim.addProperty("transaction_id", "TRX" + now + text(claim, "id"));
        claim.addProperty("refcode", text(redeem, "refcode"));
        claim.addProperty("msisdn", msisdn);
        claim.addProperty("point", number(reward, "point"));
        claim.addProperty("expired", now + 30L * 24 * 3600);

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("serial_number", text(claim, "sn"));
        answer.put("code", text(claim, "code"));
        answer.put("transaction_id", text(claim, "transaction_id"));
        answer.put("expired", date(number(claim, "expired")));
        return ok(answer);
    }

    private ApiResponse history(ApiRequest request) {
        JsonObject partnerRequest = partnerRequest(request);
        JsonObject member = state.memberOf(text(partnerRequest, "t"));
        if (member == null) {
            throw refuse(401, TOKEN_REQUIRED);
        }
        List<JsonObject> claims = new ArrayList<>();
        for (JsonElement e : state.list("claims")) {
            JsonObject c = e.getAsJsonObject();
            if (member.get("id").getAsString().equals(text(c, "member_id")) && "point".equals(text(c, "type"))) {
                claims.add(c);
            }
        }
        Collections.reverse(claims);
        int page = page(partnerData(partnerRequest));
        int from = (page - 1) * PAGE_SIZE;
        List<Object> list = new ArrayList<>();
        for (int i = from; i < Math.min(claims.size(), from + PAGE_SIZE); i++) {
            JsonObject c = claims.get(i);
            JsonObject reward = state.find("rewards", "id", text(c, "reward_id"));
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("id", text(c, "reward_id"));
            h.put("name", reward != null ? text(reward, "name") : null);
            h.put("value", number(c, "point"));
            h.put("code", text(c, "code"));
            h.put("serial_number", text(c, "sn"));
            h.put("redeemed", number(c, "date"));
            list.add(h);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("more", from + PAGE_SIZE < claims.size());
        return ok(answer);
    }

    /** The member's own issued or redeemed reference code of the call; refused otherwise. */
    private JsonObject ownRedeem(ApiRequest request, JsonObject data) {
        JsonObject member = member(request);
        JsonObject redeem = state.find("redeems", "refcode", text(data, "refcode"));
        if (redeem == null || !member.get("id").getAsString().equals(text(redeem, "member_id"))) {
            throw refuse(400, "Invalid reference code");
        }
        return redeem;
    }

    private ApiResponse redeemClose(ApiRequest request) {
        JsonObject data = requireData(request);
        JsonObject redeem = ownRedeem(request, data);
        if (!"redeemed".equals(text(redeem, "status"))) {
            throw refuse(400, "This reference code was not redeemed");
        }
        redeem.addProperty("status", "closed");
        return ok(new JsonObject());
    }

    private ApiResponse redeemCloseFailed(ApiRequest request) {
        JsonObject data = requireData(request);
        JsonObject redeem = ownRedeem(request, data);
        if ("issued".equals(text(redeem, "status"))) {
            redeem.addProperty("status", "failed");
        }
        return ok(new JsonObject());
    }
}
