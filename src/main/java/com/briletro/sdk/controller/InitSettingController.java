/*
 * Sends the app id to the settings call and leaves the result in decodedResponse. Both hooks are
 * empty, so a caller overrides them to act.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.InitSettingRespondData;
import com.briletro.sdk.entities.PostData;

/**
 * Asks the campaign API for the app's SDK settings (push sender id, beacon and geofence switches).
 * The caller reads them from decodedResponse in onAPIsuccess.
 */
public class InitSettingController extends BaseController<InitSettingRespondData> {

    /**
     * The request carries only the app id.
     */
    public InitSettingController(String appId) {
        postData = new PostData();
        postData.app_id = appId;
    }

    /**
     * Left empty so a caller's anonymous subclass supplies the handling.
     */
    @Override
    public void onAPIsuccess() {
    }

    @Override
    public void onAPIFailed(String errorMessage) {
    }

    @Override
    public void execute() {
        // No token header is sent, since settings are read before the installation has a token.
        getService().initSetting(postData).enqueue(callback);
    }
}
