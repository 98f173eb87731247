/*
 * Twitter SDK API client tied to the session passed in; getCustomService asks the SDK's getService
 * for an implementation of the CustomTwitterApi interface.
 */
package com.briletro.manis.service.manis.twitter;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

public class ManisTwitterApiClient extends TwitterApiClient {
    public ManisTwitterApiClient(TwitterSession session) {
        super(session);
    }

    public CustomTwitterApi getCustomService() {
        return getService(CustomTwitterApi.class);
    }
}
