/*
 * Asks the server for a new token for the given app id and device token. On success, when a
 * decoded response exists, the returned token replaces the one in the stored installation, which
 * is then saved back through Model. A failure leaves the stored token untouched.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.Installation;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.entities.RefreshTokenRespondData;
import com.briletro.sdk.utils.Model;

public class RefreshTokenController extends BaseController<RefreshTokenRespondData> {

    public RefreshTokenController(String appId, String device_token) {
        RefreshTokenData refreshTokenData = new RefreshTokenData();
        refreshTokenData.device_token = device_token;
        postData = new PostData(refreshTokenData);
        postData.app_id = appId;
    }

    @Override
    public void onAPIsuccess() {
        if (decodedResponse != null) {
            Installation installation = Model.getInstance().getCurrentInstallation();
            installation.setToken(decodedResponse.data.token);
            Model.getInstance().updateInstallationData(installation);
        }
    }

    @Override
    public void onAPIFailed(String errorMessage) {

    }

    @Override
    public void execute() {
        getService().refreshToken(postData, token).enqueue(callback);
    }


    /**
     * Request body that holds only the device token.
     */
    public class RefreshTokenData {
        public String device_token;
    }
}
