// Stand-in for a Facebook Graph response (stubs/): the JSON object answered, null on an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    /**
     * No error is carried here; the SDK's response would also report one through getError().
     */
    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
