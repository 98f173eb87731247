// API replacement (stubs/): the Manis free vouchers, saved items and redemption history: rewards/vouchers
// and rewards/voucher/search (the data file's "vouchers", with the member's saved flag), rewards/pin and
// rewards/unpin (the member's "pinned_rewards"), rewards/voucher/redeem (issues a voucher code and takes
// one from the stock), rewards/pin/redeem (the store's PIN confirms the member's voucher; a wrong PIN is
// refused with status 440), saved (the member's pinned vouchers and the offers in "pinned_offers", which
// stores/offer/pin keeps) and rewards/claimed (the member's "claims": points rewards, free vouchers and
// offers, newest first); deeplink/reward (a points reward by id) and deeplink/cashvoucher (a voucher by id)
// open the detail screens from a link.
package com.briletro.stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RewardsApi extends ManisArea {

    /** The status the app counts as a wrong PIN (RedeemPinDialog). */
    static final int WRONG_PIN = 440;

    @Override
    protected void routes(ApiServer server) {
        server.route("GET", V1 + "rewards/vouchers", this::vouchers);
        server.route("POST", V1 + "rewards/voucher/search", this::search);
        server.route("POST", V1 + "rewards/pin", r -> pin(r, true));
        server.route("POST", V1 + "rewards/unpin", r -> pin(r, false));
        server.route("POST", V1 + "rewards/voucher/redeem", this::voucherRedeem);
        server.route("POST", V1 + "rewards/pin/redeem", this::pinRedeem);
        server.route("GET", V1 + "saved", this::saved);
        server.route("GET", V1 + "rewards/claimed", this::claimed);
        server.route("GET", V1 + "deeplink/reward", this::rewardDetail);
        server.route("GET", V1 + "deeplink/cashvoucher", r -> ok(voucher(member(r), itemOf("vouchers", requireData(r), "Voucher"))));
    }

    private ApiResponse vouchers(ApiRequest request) {
        return ok(voucherPage(member(request), request.data(), null));
    }

    private ApiResponse search(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject data = requireData(request);
        String keyword = text(data, "keyword");
        return ok(voucherPage(member, data, keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT)));
    }

    /** One page ("page", "limit") of the vouchers in stock and not expired, those matching keyword when given. */
    private Map<String, Object> voucherPage(JsonObject member, JsonObject data, String keyword) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.list("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (number(v, "expired") < now) {
                continue;
            }
            if (keyword != null && !matches(v, keyword)) {
                continue;
            }
            found.add(v);
        }
        int page = Math.max(1, (int) number(data, "page"));
        int limit = number(data, "limit") > 0 ? (int) number(data, "limit") : 20;
        List<Object> results = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
            results.add(voucher(member, found.get(i)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("results", results);
        return answer;
    }

    private boolean matches(JsonObject voucher, String keyword) {
        JsonObject store = state.find("stores", "id", text(voucher, "store_id"));
        for (String text : new String[]{text(voucher, "name"), text(voucher, "description"),
                text(voucher, "company_name"), store == null ? null : text(store, "name")}) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** A points reward by id in the app's RewardDetail shape. */
    private ApiResponse rewardDetail(ApiRequest request) {
        member(request);
        JsonObject o = itemOf("rewards", requireData(request), "Reward");
        Map<String, Object> r = reward(o, 1);
        r.put("reward_type", o.has("electronic") && o.get("electronic").getAsBoolean() ? 0 : 1);
        return ok(r);
    }

    /** A voucher in the app's Reward shape. */
    private Map<String, Object> voucher(JsonObject member, JsonObject v) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", text(v, "id"));
        r.put("name", text(v, "name"));
        r.put("description", text(v, "description"));
        r.put("image", text(v, "picture"));
        r.put("stock", number(v, "stock"));
        r.put("valid", date(number(v, "start"), number(v, "expired")));
        r.put("saved", pinned(member, "pinned_rewards", v.get("id").getAsInt()));
        r.put("company", storeData(storeOf(v), null));
        return r;
    }

    private ApiResponse pin(ApiRequest request, boolean pin) {
        pin(member(request), "pinned_rewards", itemOf("vouchers", requireData(request), "Voucher").get("id").getAsInt(), pin);
        return ok(new JsonObject());
    }

    /** Why the voucher can't be redeemed now; null when it can. */
    private static String refusal(JsonObject voucher) {
        if (number(voucher, "expired") < System.currentTimeMillis() / 1000) {
            return "This voucher has expired";
        }
        if (number(voucher, "stock") <= 0) {
            return "This voucher is out of stock";
        }
        return null;
    }

    /** Takes one voucher from the stock for the member and keeps its code in "claims". */
    private JsonObject issue(JsonObject member, JsonObject voucher) {
        String refusal = refusal(voucher);
        if (refusal != null) {
            throw refuse(400, refusal);
        }
        voucher.addProperty("stock", number(voucher, "stock") - 1);
        JsonObject claim = claim(member, "free", "voucher_id", voucher, "FV");
        claim.addProperty("expired", Math.min(number(voucher, "expired"), number(claim, "date") + 30L * 24 * 3600));
        claim.addProperty("used", false);
        return claim;
    }

    private ApiResponse voucherRedeem(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject claim = issue(member, itemOf("vouchers", requireData(request), "Voucher"));
        JsonObject answer = new JsonObject();
        answer.addProperty("sn", text(claim, "sn"));
        answer.addProperty("code", text(claim, "code"));
        return ok(answer);
    }

    /** The store's PIN confirms the member's unused voucher code (one is issued when there is none). */
    private ApiResponse pinRedeem(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject data = requireData(request);
        JsonObject voucher = itemOf("vouchers", data, "Voucher");
        if (!String.valueOf(text(voucher, "pin")).equals(text(data, "pin"))) {
            throw refuse(WRONG_PIN, "Wrong PIN");
        }
        JsonObject claim = null;
        for (JsonElement e : state.list("claims")) {
            JsonObject c = e.getAsJsonObject();
            if (member.get("id").getAsString().equals(text(c, "member_id")) && text(voucher, "id").equals(text(c, "voucher_id"))
                    && c.has("used") && !c.get("used").getAsBoolean()) {
                claim = c;
            }
        }
        if (claim == null) {
            claim = issue(member, voucher);
        }
        claim.addProperty("used", true);
        claim.addProperty("date", System.currentTimeMillis() / 1000);
        return ok(new JsonObject());
    }

    private ApiResponse saved(ApiRequest request) {
        JsonObject member = member(request);
        List<Object> rewards = new ArrayList<>();
        List<Object> offers = new ArrayList<>();
        if (member.has("pinned_rewards")) {
            for (JsonElement e : member.getAsJsonArray("pinned_rewards")) {
                JsonObject v = state.find("vouchers", "id", e.getAsString());
                if (v != null) {
                    rewards.add(voucher(member, v));
                }
            }
        }
        if (member.has("pinned_offers")) {
            for (JsonElement e : member.getAsJsonArray("pinned_offers")) {
                JsonObject o = state.find("offers", "id", e.getAsString());
                if (o != null) {
                    Map<String, Object> offer = offer(member, o);
                    offer.put("store", storeData(storeOf(o), null));
                    offers.add(offer);
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rewards", rewards);
        answer.put("offers", offers);
        return ok(answer);
    }

    private ApiResponse claimed(ApiRequest request) {
        JsonObject member = member(request);
        List<JsonObject> claims = new ArrayList<>();
        for (JsonElement e : state.list("claims")) {
            JsonObject c = e.getAsJsonObject();
            if (member.get("id").getAsString().equals(text(c, "member_id"))) {
                claims.add(c);
            }
        }
        Collections.reverse(claims);
        int page = Math.max(1, (int) number(request.data(), "page"));
        int from = (page - 1) * PartnerApi.PAGE_SIZE;
        List<Object> results = new ArrayList<>();
        for (int i = from; i < Math.min(claims.size(), from + PartnerApi.PAGE_SIZE); i++) {
            results.add(claimItem(claims.get(i)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("more", from + PartnerApi.PAGE_SIZE < claims.size());
        answer.put("results", results);
        return ok(answer);
    }

    /** A claim (a points reward, a free voucher or an offer) in the app's RewardsClaimedItem shape. */
    private Map<String, Object> claimItem(JsonObject c) {
        String type = text(c, "type");
        JsonObject item = "free".equals(type) ? state.find("vouchers", "id", text(c, "voucher_id"))
                : "offer".equals(type) ? state.find("offers", "id", text(c, "offer_id"))
                : state.find("rewards", "id", text(c, "reward_id"));
        if (item == null) {
            item = new JsonObject();
        }
        JsonObject store = state.find("stores", "id", text(item, "store_id"));
        String company = store != null ? text(store, "company_name") : text(item, "company_name");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("redeemed", number(c, "date"));
        r.put("datetime", String.valueOf(number(c, "date")));
        r.put("name", text(item, "name", "title"));
        // The app holds this date in an int of seconds.
        r.put("expired", Math.min(number(c, "expired"), Integer.MAX_VALUE));
        r.put("store", store != null ? company + " @ " + text(store, "name") : company);
        Map<String, Object> assets = new LinkedHashMap<>();
        assets.put("logo", store != null ? text(store, "logo") : text(item, "logo"));
        assets.put("thumbnail", text(item, "picture", "image"));
        r.put("assets", assets);
        r.put("type", type);
        r.put("description", text(item, "description"));
        r.put("code", text(c, "code"));
        r.put("sn", text(c, "sn"));
        r.put("point", number(c, "point") == 0 ? "FREE" : number(c, "point") + " pts");
        return r;
    }
}
