// Stand-in for the Facebook LoginManager (stubs/): no Facebook login screen exists here, so a
// login answers at once, on the main thread, with the account that a test or the start command
// gives setAccount (success with its token), or is cancelled when none is set.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    private AccessToken accountToken;
    private JSONObject accountProfile;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /**
     * The Facebook account that a login answers with: its token and user id, and the Graph
     * profile fields ("name", "email", "gender", "birthday", "verified"...). Null clears it.
     */
    public static synchronized void setAccount(AccessToken token, JSONObject profile) {
        getInstance().accountToken = token;
        getInstance().accountProfile = profile;
    }

    public AccessToken getAccountToken() {
        return accountToken;
    }

    public JSONObject getAccountProfile() {
        return accountProfile;
    }

    /**
     * callbackManager is ignored, whereas the SDK registers the callback with it so
     * onActivityResult delivers the result.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Does nothing, while the SDK clears the current access token and profile.
     */
    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final AccessToken token = accountToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) return;
                if (token == null) target.onCancel();
                else target.onSuccess(new LoginResult(token));
            }
        });
    }
}
