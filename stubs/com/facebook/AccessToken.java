// Stand-in for the Facebook access token (stubs/): the token string and the Facebook user id of
// the account that a test or the start command gives LoginManager.setAccount.
package com.facebook;

public class AccessToken {
    private final String token;
    private final String userId;

    /**
     * The SDK's constructor also requires the application id, the permissions and the expiry
     * dates.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
