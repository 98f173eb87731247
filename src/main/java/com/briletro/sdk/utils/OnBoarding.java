/*
 * Runs the SDK's first-time registration with the server. If no API token is stored, it either
 * sends a device token already saved in preferences, or fetches settings, starts GcmInitService
 * for a push token and then sends that token. The service replies through a Messenger wrapping a
 * main-thread Handler, whose message bundle carries is_success and token. Registration goes
 * through InitController and ends in the caller's InitializationCallback with success or failure.
 * Model is used through its no-argument getInstance, so it must already have been set up with a
 * Context.
 */
package com.briletro.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.briletro.sdk.Briletro;
import com.briletro.sdk.controller.InitController;
import com.briletro.sdk.controller.InitSettingController;
import com.briletro.sdk.entities.InitSettingRespondData;
import com.briletro.sdk.entities.SettingData;
import com.briletro.sdk.interfaces.InitializationCallback;
import com.briletro.sdk.services.GcmInitService;

/**
 * Helper class to do initialization process on Briletro SDK.
 */
public class OnBoarding {

    private static final String TAG = "BriletroOnBoarding";
    /**
     * Intent extra keys that getDeviceToken puts on the GcmInitService intent: the reply Messenger
     * and the init state.
     */
    private static final String KEY_MESSENGER = "com.briletro.sdk.Messenger";
    private static final String KEY_STATE = "state";
    private static final String VALUE_INIT = "init";

    private Context context;

    private InitializationCallback<Briletro> initializationCallback;
    private IdManager idManager;

    /**
     * Preference helper.
     */
    protected PrefHelper prefHelper;

    /**
     * initialize the OnBoarding instance.
     * @param context the application context.
     * @param idManager the IdManager instance.
     * @param initializationCallback the initialization callback.
     */
    public OnBoarding(Context context,
                      IdManager idManager,
                      InitializationCallback<Briletro> initializationCallback) {
        this.context = context;
        this.idManager = idManager;
        this.initializationCallback = initializationCallback;
        // PrefHelper keeps the first instance it ever built, so this may reuse one created with
        // another Context.
        prefHelper = PrefHelper.getInstance(context);
    }

    /**
     * start the initialization process on briletro sdk.
     */
    public void initialize() {
        // Does nothing when the installation already has a non-empty token. Otherwise a saved
        // device token goes straight to save, skipping the settings request and the GCM lookup.
        // With no saved token, the settings response is stored through Model.addSetting, and only
        // then is the device token requested.
        if (Model.getInstance().getCurrentInstallation().getToken().equals("")) {
            if(prefHelper.getDeviceToken().equals("")) {
                idManager.setAdvertisingId();
                InitSettingController initSettingController
                        = new InitSettingController(idManager.getAppIdentifier()) {
                    @Override
                    public void onAPIsuccess() {
                        super.onAPIsuccess();
                        // decodedResponse comes from InitSettingController; its data is cast to
                        // InitSettingRespondData.
                        SettingData settingData
                                = new SettingData((InitSettingRespondData) decodedResponse.data);
                        Model.getInstance().addSetting(settingData);
                        //get device token
                        getDeviceToken();
                    }
                };
                initSettingController.execute();
            } else {
                save(prefHelper.getDeviceToken());
            }

        }
    }

    /**
     * Bound to the main looper, so replies are handled on the UI thread whatever thread sends
     * them. A false or missing is_success is ignored, and in that case the initialization callback
     * is not called. On success the token is registered through save and also stored as the GCM
     * token.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            boolean isSuccess = false;
            if (data != null)
                isSuccess = data.getBoolean("is_success");

            if (isSuccess) {
                Briletro.getLogger().d(TAG, "token : " + data.getString("token"));
                save(data.getString("token"));
                Model.getInstance().saveGcmToken(data.getString("token"));
            }

        }
    };

    public void getDeviceToken() {
        // The Messenger wraps mHandler, giving the service a way to send its result back to this
        // instance.
        Messenger messenger = new Messenger(mHandler);
        Intent gcm = new Intent(context, GcmInitService.class);
        gcm.putExtra(KEY_MESSENGER, messenger);
        gcm.putExtra(KEY_STATE, VALUE_INIT);
        gcm.putExtra(KEY_STATE, VALUE_INIT);
        context.startService(gcm);
    }

    /**
     * Save the device token to API.
     * @param token the device token.
     */
    public void save(final String token) {
        // Registers the token with the server. Success passes Briletro.getInstance() to the
        // callback and failure passes null, each after the superclass handler has run.
        InitController initController
                = new InitController(idManager.getAppIdentifier(), token, idManager) {
            @Override
            public void onAPIsuccess() {
                super.onAPIsuccess();
                initializationCallback.success(Briletro.getInstance());
            }

            @Override
            public void onAPIFailed(String errorMessage) {
                super.onAPIFailed(errorMessage);
                initializationCallback.failure(null);
            }
        };
        initController.execute();
    }
}
