/*
 * Records one activity entry for the current device and, once at least 25 activity entries are
 * stored, posts them as a batch. execute saves the entry first, then reads the stored logs, marks
 * their ids "in_send" and enqueues the request. The ids are kept in updateLogIds so the success
 * hook can delete sent logs and mark them "sent", and the failure hook can mark them "unsent".
 * Both hooks report their own exceptions through a crash log instead of throwing.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.ActivityLogData;
import com.briletro.sdk.entities.Log;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.utils.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogActivityController extends BaseController {

    /**
     * Ids of the logs in the batch now being posted. execute sets it only when it sends a batch,
     * and both result hooks read it.
     */
    private List<Long> updateLogIds;

    public LogActivityController() {
    }

    @Override
    public void onAPIsuccess() {
        try {
            Model.getInstance().deleteSentLog("activity");
            Model.getInstance().updateLogStatus(updateLogIds, "sent");
        } catch (Exception e) {
            LogCrashController logCrashController = new LogCrashController("Log Activity Start " + LogActivityController.class.getName(), "");
            logCrashController.execute();
        }
    }

    @Override
    public void onAPIFailed(String errorMessage) {
        try {
            Model.getInstance().updateLogStatus(updateLogIds, "unsent");
        } catch (Exception e) {
            LogCrashController logCrashController = new LogCrashController("Log Activity Start " + LogActivityController.class.getName(), "");
            logCrashController.execute();
        }
    }

    @Override
    public void execute() {
        ActivityLogData activityLogData = Model.getInstance().getCurrentActivityLogData();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("campaign-token2", activityLogData.getGcmToken());
        hashMap.put("mandid", activityLogData.getAdvertisingId());
        // Whole seconds by integer division, e.g. 1234567 ms becomes 1234.
        hashMap.put("local_timestamp", (System.currentTimeMillis() / 1000));

        Model model = Model.getInstance();
        model.saveLog(hashMap, "activity");
        // Logs are sent in batches once enough have accumulated
        if (model.getLogCount("activity") >= 25) {
            List<Log> listLogActivity = model.getLogs("activity");
            postData = new PostData();
            postData.data = new ArrayList<>();
            postData.data.addAll(Log.convertToCampaignHashObject(listLogActivity));
            updateLogIds = model.getLogIds(listLogActivity);
            Model.getInstance().updateLogStatus(updateLogIds, "in_send");
            getService("https://apicampaign-batch.sdk.example")
                    .logActivity(postData, token)
                    .enqueue(callback);
        }
    }
}
