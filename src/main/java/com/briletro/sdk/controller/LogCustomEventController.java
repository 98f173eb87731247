/*
 * Posts custom events as the data list of a single request, taken either from one campaign
 * object's hash or from a ready-made list of event maps. Callers may register an OnLogSent
 * listener before execute to learn the outcome, and the success and failure hooks forward to it
 * when one is set. A failure while building or enqueuing the request is reported as a crash log
 * instead of being thrown.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.CampaignObject;
import com.briletro.sdk.entities.InitResponseData;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.interfaces.OnLogSent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogCustomEventController extends BaseController<InitResponseData> {

    /**
     * Optional; while it is null nobody is notified of the outcome.
     */
    private OnLogSent onLogSent;

    public LogCustomEventController(CampaignObject campaignObject) {
        postData = new PostData(campaignObject.getHashCampaignObject());
    }

    public LogCustomEventController(List<HashMap<String, Object>> listData) {
        postData = new PostData();
        postData.data = new ArrayList<>();
        postData.data.addAll(listData);
    }

    @Override
    public void onAPIsuccess() {
        if (onLogSent != null) onLogSent.onSuccess();
    }

    @Override
    public void onAPIFailed(String errorMessage) {
        if (onLogSent != null) onLogSent.onFailed();
    }

    @Override
    public void execute() {
        try {
            getService("https://apicampaign-batch.sdk.example").customEvent(postData, token).enqueue(callback);
        } catch (Exception e) {
            LogCrashController logCrashController = new LogCrashController("Log Activity Start " + LogCustomEventController.class.getName(), "");
            logCrashController.execute();
        }
    }

    public void setOnLogSent(OnLogSent onLogSent) {
        this.onLogSent = onLogSent;
    }
}
