// Stand-in for a Twitter Kit user session (stubs/): the account's OAuth token and secret, user id
// and screen name, as a test or the start command gives them.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final String token;
    private final String secret;
    private final long userId;
    private final String userName;

    public TwitterSession(String token, String secret, long userId, String userName) {
        this.token = token;
        this.secret = secret;
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Package-private; Twitter Kit exposes getAuthToken(), getUserId() and getUserName() instead.
     */
    String getToken() {
        return token;
    }
}
