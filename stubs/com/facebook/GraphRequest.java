// Stand-in for the Facebook Graph "me" request (stubs/): answers, on the main thread, with the
// profile of the account set by LoginManager.setAccount when the request's token is that
// account's token, keeping only the fields asked for in the "fields" parameter; any other token
// gets a null object and an error, as Graph answers an invalid token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, which returns a GraphRequestAsyncTask and fetches in the background, the
     * answer is built on the calling thread from the account set at this moment; only the callback
     * waits.
     */
    public void executeAsync() {
        final GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        AccessToken current = LoginManager.getInstance().getAccountToken();
        JSONObject profile = LoginManager.getInstance().getAccountProfile();
        if (accessToken == null || current == null || !current.getToken().equals(accessToken.getToken())) {
            return new GraphResponse(null);
        }
        JSONObject me = new JSONObject();
        try {
            me.put("id", current.getUserId());
            String fields = parameters.getString("fields");
            if (profile != null) {
                for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // A null "fields" copies the whole profile, while Graph answers only its
                    // default fields.
                    if (fields == null || ("," + fields + ",").contains("," + key + ",")) {
                        me.put(key, profile.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null);
        }
        return new GraphResponse(me);
    }
}
