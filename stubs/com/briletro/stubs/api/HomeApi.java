// API replacement (stubs/): the home screen's spending by category and last snaps, and the review prompt.
// Spending sums the member's snaps that were not rejected, dated in the period the filter names ("tm" this
// month, "lm" last month, "tw" this week, "lw" last week; UTC, weeks from Monday), by the store's first
// category. The review prompt is due once the member has an approved snap and has not answered it yet.
package com.briletro.stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi extends ManisArea {

    @Override
    protected void routes(ApiServer server) {
        server.route("GET", V1 + "snap/statistic", this::statistic);
        server.route("GET", V1 + "snap/last", this::last);
        server.route("GET", V1 + "review", this::reviewStatus);
        server.route("POST", V1 + "review/post", this::reviewPost);
    }

    private ApiResponse statistic(ApiRequest request) {
        JsonObject member = member(request);
        String filter = text(request.data(), "filter");
        long[] period = period(filter != null ? filter : "tm");
        Map<String, Double> byCategory = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject snap : snapsOf(member)) {
            long date = number(snap, "date");
            if ("rejected".equals(text(snap, "status")) || date < period[0] || date >= period[1]) {
                continue;
            }
            double amount = snap.get("amount").getAsDouble();
            byCategory.merge((String) category(storeOf(snap)).get("name"), amount, Double::sum);
            total += amount;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, Double> e : byCategory.entrySet()) {
            Map<String, Object> datum = new LinkedHashMap<>();
            datum.put("name", e.getKey());
            datum.put("amount", e.getValue());
            datum.put("percentage", (int) Math.round(e.getValue() * 100 / total));
            data.add(datum);
        }
        data.sort((a, b) -> Double.compare((Double) b.get("amount"), (Double) a.get("amount")));
        Map<String, Object> statistic = new LinkedHashMap<>();
        statistic.put("total", total);
        statistic.put("data", data);
        return ok(java.util.Collections.singletonMap("statistic", statistic));
    }

    /** [from, to) in Unix seconds. */
    private static long[] period(String filter) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate from;
        LocalDate to;
        switch (filter) {
            case "lm":
                from = today.withDayOfMonth(1).minusMonths(1);
                to = from.plusMonths(1);
                break;
            case "tw":
                from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                to = from.plusWeeks(1);
                break;
            case "lw":
                from = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
                to = from.plusWeeks(1);
                break;
            case "tm":
                from = today.withDayOfMonth(1);
                to = from.plusMonths(1);
                break;
            default:
                throw refuse(400, "Unknown filter '" + filter + "'");
        }
        return new long[]{from.atStartOfDay(ZoneOffset.UTC).toEpochSecond(), to.atStartOfDay(ZoneOffset.UTC).toEpochSecond()};
    }

    /** The member's three latest snaps, newest first, in the app's SnapData shape. */
    private ApiResponse last(ApiRequest request) {
        List<JsonObject> snaps = snapsOf(member(request));
        snaps.sort((a, b) -> Long.compare(number(b, "date"), number(a, "date")));
        List<Map<String, Object>> answer = new ArrayList<>();
        for (JsonObject snap : snaps.subList(0, Math.min(3, snaps.size()))) {
            answer.add(snapData(snap));
        }
        return ok(answer);
    }

    private Map<String, Object> snapData(JsonObject snap) {
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("amount", snap.get("amount").getAsDouble());
        receipt.put("date", String.valueOf(number(snap, "date")));
        receipt.put("image", text(snap, "image"));
        String status = text(snap, "status");
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", number(snap, "id"));
        s.put("appealable", "rejected".equals(status));
        s.put("receipt", receipt);
        s.put("store", storeData(storeOf(snap), null));
        s.put("point", number(snap, "point"));
        s.put("status", status);
        s.put("status_type", "approved".equals(status) ? 1 : "rejected".equals(status) ? 2 : "pending_appeal".equals(status) ? 3 : 0);
        s.put("remark", text(snap, "reason"));
        s.put("uploaded", number(snap, "date"));
        return s;
    }

    private List<JsonObject> snapsOf(JsonObject member) {
        List<JsonObject> snaps = new ArrayList<>();
        for (JsonElement e : state.list("snaps")) {
            if (number(e.getAsJsonObject(), "member_id") == number(member, "id")) {
                snaps.add(e.getAsJsonObject());
            }
        }
        return snaps;
    }

    private ApiResponse reviewStatus(ApiRequest request) {
        return ok(popup(member(request)));
    }

    private ApiResponse reviewPost(ApiRequest request) {
        JsonObject member = member(request);
        JsonObject data = requireData(request);
        if (text(data, "happy") == null) {
            throw refuse(400, "Field 'happy' is required, can't be empty");
        }
        JsonObject review = new JsonObject();
        review.addProperty("happy", text(data, "happy"));
        review.addProperty("rate", text(data, "rate") != null ? text(data, "rate") : "0");
        review.addProperty("feedback", text(data, "feedback") != null ? text(data, "feedback") : "");
        review.addProperty("posted", System.currentTimeMillis() / 1000);
        member.add("review", review);
        return ok(popup(member));
    }

    private Map<String, Object> popup(JsonObject member) {
        boolean approved = false;
        for (JsonObject snap : snapsOf(member)) {
            approved |= "approved".equals(text(snap, "status"));
        }
        return java.util.Collections.singletonMap("popup", approved && !member.has("review"));
    }
}
