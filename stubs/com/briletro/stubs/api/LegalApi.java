// API replacement (stubs/): Manis legal texts (misc/help/legal), readable before sign-in: the terms
// first, then the privacy policy, from the data file's "legal".
package com.briletro.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LegalApi extends ManisArea {

    @Override
    protected void routes(ApiServer server) {
        server.route("GET", V1 + "misc/help/legal", this::legal);
    }

    private ApiResponse legal(ApiRequest request) {
        JsonObject legal = state.object("legal");
        JsonArray answer = new JsonArray();
        answer.add(text("Terms of Service", text(legal, "terms")));
        answer.add(text("Privacy Policy", text(legal, "privacy")));
        return ok(answer);
    }

    private static JsonObject text(String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", content);
        return o;
    }
}
