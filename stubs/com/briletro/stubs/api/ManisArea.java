// API replacement (stubs/): base of the Manis API areas. Answers use the Manis envelope
// {"message": ..., "data": ...}; a refusal is an HTTP 4xx with that envelope and the message the app shows.
// An uploaded file is kept on the server (keepUpload) and answered at an address on it.
package com.briletro.stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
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

    /** Keeps a multipart part of the call on the server; the address (on the server the call came to) that answers it. */
    protected String keepUpload(ApiRequest request, String part) {
        int n = state.keepUpload(request.parts.get(part), request.partTypes.get(part));
        return "http://" + request.header("host") + "/uploads/" + n;
    }

    /** The first of the fields present in o, as text; null when none is. */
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
