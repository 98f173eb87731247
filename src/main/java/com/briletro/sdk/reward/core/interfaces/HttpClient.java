package com.briletro.sdk.reward.core.interfaces;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * handling sdk http client
 */

public interface HttpClient {
    /**
     * Update the context if there is changed context.
     *
     * @param context: changed instance of {@link android.content.Context}
     */
    void setContext(Context context);

    /**
     * Retrieve context from {@link com.briletro.sdk.reward.core.session.SessionManager}
     *
     * @return : instance of {@link android.content.Context}
     */
    Context getContext();

    /**
     * provide http client.
     *
     * @return : instance of {@link okhttp3.OkHttpClient}
     */
    OkHttpClient getHttpClient();
}
