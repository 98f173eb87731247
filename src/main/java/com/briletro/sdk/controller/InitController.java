/*
 * Builds the install request from device facts and the push token at construction, then sends it
 * through the campaign init call. On success it copies the answer's token and settings into Model.
 * On failure it only logs. Because init is called without a token header, it can run before the
 * installation has a token.
 */
package com.briletro.sdk.controller;

import android.os.Build;

import com.briletro.sdk.Briletro;
import com.briletro.sdk.entities.InitData;
import com.briletro.sdk.entities.InitResponseData;
import com.briletro.sdk.entities.MetadataItem;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.utils.IdManager;
import com.briletro.sdk.utils.Model;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Registers this installation with the campaign API, sending the device and its push token. The
 * answer's token and settings are stored as the installation, which marks the SDK as installed.
 */
public class InitController extends BaseController<InitResponseData> {
    private static final String TAG = "BriletroInit";

    /**
     * Each attribute is wrapped as a MetadataItem of kind "device_attribute".
     */
    public InitController(String appId, String deviceToken, IdManager idManager) {
        InitData initData = new InitData();
        initData.event = "install";
        // The device id is the advertising id Model already holds, so that id must be loaded
        // before this constructor runs.
        initData.metadata.device_id = item(Model.getInstance().getCurrentActivityLogData().getAdvertisingId());
        initData.metadata.device_token = item(deviceToken);
        initData.metadata.device_timezone = item(TimeZone.getDefault().getID());
        initData.metadata.device_language = item(Locale.getDefault().getLanguage());
        initData.metadata.device_manufacture = item(Build.MANUFACTURER);
        initData.metadata.device_model = item(Build.MODEL);
        // For example "Android 13" on a device whose release is 13.
        initData.metadata.device_os = item("Android " + Build.VERSION.RELEASE);
        postData = new PostData(initData);
        // app_id is set after construction because PostData takes only the init data.
        postData.app_id = appId;
    }

    private static MetadataItem item(String value) {
        MetadataItem metadataItem = new MetadataItem();
        metadataItem.setString(value, "device_attribute");
        return metadataItem;
    }

    @Override
    public void onAPIsuccess() {
        // decodedResponse was filled by the base callback just before this call.
        InitResponseData data = decodedResponse.data;
        InitResponseData.EbnData ebn = data.android.setting.ebn;
        // The token stored here is what later controllers read in their constructors.
        Model.getInstance().saveInitData(ebn.app_secret, ebn.beacon_bgscanperiod, ebn.beacon_bgbetweenscanperiod,
                ebn.loc_displacement, ebn.loc_interval, data.token, true, ebn.device_id);
    }

    @Override
    public void onAPIFailed(String errorMessage) {
        Briletro.getLogger().e(TAG, "initialization failed: " + errorMessage);
    }

    @Override
    public void execute() {
        // Uses the default host, or the property override.
        getService().init(postData).enqueue(callback);
    }
}
