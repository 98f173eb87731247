/*
 * Builds a geofence event payload in the constructor, stamped with the current time in seconds,
 * and posts it when execute is called. The constructor also records the event locally through
 * Model under the location id, event and tag id, so that record exists before any network call.
 * The result hooks are empty.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.LogGeofenceData;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.utils.Model;

public class LogGeofenceController extends BaseController {

    public LogGeofenceController(String push_notification, String event, String id, Double lat, Double lon, Double alt, int durationTime, String tagId) {
        LogGeofenceData geofenceData = new LogGeofenceData();
        geofenceData.event = event;
        geofenceData.metadata.meta.push_notification = push_notification;
        geofenceData.metadata.location_id.setString(id, "user_attribute");
        geofenceData.metadata.lat.setDouble(lat, "user_attribute");
        geofenceData.metadata.lon.setDouble(lon, "user_attribute");
        geofenceData.metadata.alt.setDouble(alt, "user_attribute");
        // Seconds since the epoch, matching the beacon and notification logs; e.g. 5000 ms gives
        // 5.
        geofenceData.metadata.local_timestamp.setInt((int) (System.currentTimeMillis() / 1000L), "user_attribute");
        geofenceData.metadata.dwelling_time.setInt(durationTime, "user_attribute");
        geofenceData.metadata.visit_id.setString(tagId, "user_attribute");
        Model.getInstance().logGeofence(id, event, tagId);
        postData = new PostData(geofenceData);
    }

    @Override
    public void onAPIsuccess() {

    }

    @Override
    public void onAPIFailed(String errorMessage) {

    }

    @Override
    public void execute() {
        getService("https://apicampaign-batch.sdk.example").geofenceEventLog(postData, token).enqueue(callback);
    }

}
