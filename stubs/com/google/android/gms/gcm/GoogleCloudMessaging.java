// Google Play services stand-in (stubs/): GCM registration and message types. There is no GCM
// service here: register() answers a registration id made once per installation and sender (kept in
// the app's preferences), and a push reaches the app as the broadcast intent the GCM receiver gets
// (its "message_type" extra, "gcm" when absent).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IllegalArgumentException("No senderIds");
        }
        SharedPreferences preferences = context.getSharedPreferences("gcm-stand-in", Context.MODE_PRIVATE);
        String key = "regid:" + String.join(",", senderIds);
        String regId = preferences.getString(key, null);
        if (regId == null) {
            regId = "gcm-" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, regId).apply();
        }
        return regId;
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
