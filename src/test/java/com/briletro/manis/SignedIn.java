/*
 * Makes the real Google sign-in call through Manis, then blocks by pumping the main looper in
 * ApiServerRule.await until the callback has delivered a token.
 */
package com.briletro.manis;

import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AuthSignInGoogle;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.utils.ManisSession;

import org.robolectric.RuntimeEnvironment;

/**
 * Signs a member of the data file in the way LoginActivity does after a Google sign-in: Manis stores the
 * account of the answer, the token goes into the session. Needs the ApiServerRule of the test.
 */
public class SignedIn {

    /** Returns the token the server issued. */
    public static String google(String googleId, String name, String email) {
        // A one-element array lets the anonymous callback write the result, since captured locals
        // must be effectively final; null means no answer yet.
        final String[] token = {null};
        Manis.getInstance(RuntimeEnvironment.getApplication()).doSignInGoogle(new AuthSignInGoogle.Request(-6.2, 106.8,
                        new AuthSignInGoogle.RequestBody.Google(googleId, name, email, 1, "", true),
                        new AuthSignInGoogle.RequestBody.Device("maker", "model", "14", "", "", "", "regid", "operator")),
                new Callback<RestResponse<AuthSignInGoogle.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<AuthSignInGoogle.Response> body) {
                        // The session token is set before token[0], so once await sees a value the
                        // session already holds it.
                        ManisSession.setSession(ManisSession.SessionName.TOKEN, body.getData().token);
                        token[0] = body.getData().token;
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Throwing here keeps a rejected sign-in from sitting out await's 10 s
                        // timeout with the token still null.
                        throw new AssertionError(message);
                    }
                });
        ApiServerRule.await(() -> token[0] != null);
        return token[0];
    }
}
