/*
 * Builds a beacon event payload in the constructor and posts it when execute is called. The
 * constructor also records the beacon event locally through Model, so that record is made even if
 * execute is never called. Both result hooks do nothing.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.LogBeaconData;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.utils.Model;

public class LogBeaconController extends BaseController {

    /**
     * time is in seconds since the epoch, as the geofence and notification logs send it.
     */
    public LogBeaconController(String event, String serial, String uuid, long time, int dwelling_time, String immediate_action) {
        LogBeaconData logBeaconData = new LogBeaconData();
        logBeaconData.event = event;
        logBeaconData.metadata.meta.push_notification = immediate_action;
        logBeaconData.metadata.beacon_id.setString(serial, "user_attribute");
        logBeaconData.metadata.dwelling_time.setInt(dwelling_time, "user_attribute");
        // The seconds value is narrowed to int to fit setInt. Every metadata value here is paired
        // with the "user_attribute" tag.
        logBeaconData.metadata.local_timestamp.setInt((int) time, "user_attribute");
        logBeaconData.metadata.visit_id.setString(uuid, "user_attribute");
        postData = new PostData(logBeaconData);
        Model.getInstance().logBeacon(serial, event, uuid);
    }

    @Override
    public void onAPIsuccess() {
    }

    @Override
    public void onAPIFailed(String errorMessage) {
    }

    @Override
    public void execute() {
        getService("https://apicampaign-batch.sdk.example").ebnEventLog(postData, token).enqueue(callback);
    }
}
