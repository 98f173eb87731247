package com.briletro.sdk.reward.core.interfaces;

import android.content.Context;

import com.briletro.sdk.reward.models.SessionData;

/**
 * Handle session of client authentication include login etc.
 */

public interface Session extends HttpClient {

    /**
     * Login process from client.
     *
     * @param userId      : unique user id of the client to register and make transactions.
     * @param userName    : name of the client
     * @param userEmail   : email of the client
     * @param userCountry : country of the client
     * @param userJoin    : date time when client join to system on Unix timestamp.
     * @param callback    : listener of process with {@link SessionData} if success
     */
    void login(final String userId, final String userName, final String userEmail,
               final String userCountry, final long userJoin, final Callback<SessionData> callback);

    /**
     * Logs in without user details: all user fields are null and the join time is 0, as in
     * SessionManager. This overload is also what logout uses to obtain a new session id.
     */
    void login(Callback<SessionData> callback);

    /**
     * Update the context if there is changed context.
     *
     * @param context: changed instance of {@link Context}
     */
    @Override
    void setContext(Context context);

    /**
     * Logout from current session.
     * It will refresh current session with a new session id
     */
    void logout();

    /**
     * Retrieve Session id of current session..
     *
     * @return : String {@link Session} id of user
     */
    String getId();
}
