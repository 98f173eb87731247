/*
 * Builds a notification event payload with the message id, campaign id and current time in
 * seconds, then posts it when execute is called. The result hooks are empty.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.LogNotifData;
import com.briletro.sdk.entities.PostData;

public class LogNotifController extends BaseController {

    public LogNotifController(String event, String message_id, String campaign_id) {
        LogNotifData notifData = new LogNotifData();
        notifData.event = event;
        notifData.metadata.message_id.setString(message_id, "user_attribute");
        notifData.metadata.campaign_id.setString(campaign_id, "user_attribute");
        // Milliseconds divided by 1000, then narrowed to int; e.g. 7999 ms gives 7.
        notifData.metadata.local_timestamp.setInt((int) (System.currentTimeMillis() / 1000L), "user_attribute");
        postData = new PostData(notifData);
    }

    @Override
    public void onAPIsuccess() {
    }

    @Override
    public void onAPIFailed(String errorMessage) {
    }

    @Override
    public void execute() {
        getService().notifEventLog(postData, token).enqueue(callback);
    }
}
