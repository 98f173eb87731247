// Stand-in for the Intercom messenger client (stubs/): no Intercom service exists here, so the
// client keeps the registered user, its attributes and the push token in memory and logs the
// calls; showing the conversations list logs that it would open the messenger.
package io.intercom.android.sdk;

import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class Intercom {
    private static final String TAG = "Intercom";
    private static Intercom client;

    private String userId;
    private final Map<String, Object> attributes = new HashMap<>();
    private String gcmToken;

    public static synchronized Intercom client() {
        if (client == null) client = new Intercom();
        return client;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
        Log.i(TAG, "registered user " + userId);
    }

    public synchronized void updateUser(Map<String, ?> userAttributes) {
        attributes.putAll(userAttributes);
        Log.i(TAG, "updated user " + userId + " " + userAttributes.keySet());
    }

    /**
     * iconResId is ignored; Intercom uses it as the icon of its push notifications.
     */
    public synchronized void setupGCM(String regId, int iconResId) {
        gcmToken = regId;
        Log.i(TAG, "push token set for user " + userId);
    }

    public synchronized void reset() {
        userId = null;
        attributes.clear();
        gcmToken = null;
        Log.i(TAG, "user reset");
    }

    public void displayConversationsList() {
        Log.i(TAG, "conversations list for user " + userId);
    }
}
