/*
 * Runs push registration on the IntentService worker thread, one intent at a time, so the blocking
 * register call never holds the main thread. The sender id comes from Model's stored settings. The
 * token is saved through PrefHelper before the reply is sent, so whoever receives the reply can
 * already read it there.
 */
package com.briletro.sdk.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.briletro.sdk.Briletro;
import com.briletro.sdk.entities.SettingData;
import com.briletro.sdk.utils.Model;
import com.briletro.sdk.utils.PrefHelper;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for push with the sender id from the stored SDK settings, keeps the token
 * (PrefHelper device token) and replies to the Messenger in the intent with "is_success" and
 * "token".
 */
public class GcmInitService extends IntentService {
    private static final String TAG = "BriletroGcmInit";
    private static final String KEY_MESSENGER = "com.briletro.sdk.Messenger";

    public GcmInitService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        Bundle data = new Bundle();
        try {
            SettingData settingData = Model.getInstance().getSetting();
            String token = GoogleCloudMessaging.getInstance(this).register(settingData.getGcmSenderId());
            PrefHelper.getInstance(this).setDeviceToken(token);
            data.putBoolean("is_success", true);
            data.putString("token", token);
        } catch (IOException e) {
            Briletro.getLogger().e(TAG, "GCM registration failed", e);
            data.putBoolean("is_success", false);
        }

        // Read after registration so the Bundle is complete when sent; without a Messenger the
        // result is only saved, not reported.
        Messenger messenger = intent.getParcelableExtra(KEY_MESSENGER);
        if (messenger != null) {
            Message message = Message.obtain();
            message.setData(data);
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                Briletro.getLogger().e(TAG, "can't reply", e);
            }
        }
    }
}
