/*
 * Sends the stored API request logs as server statistics once at least 25 have been logged.
 * execute nests the log list under metadata.request_logs, marks the batch ids "in_send" and
 * enqueues the request. On success the sent logs are deleted and the ids marked "sent"; on failure
 * the ids are marked "unsent". send() runs one check-and-send and turns any exception into a crash
 * log.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.Log;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.utils.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServerStatisticController extends BaseController {

    private List<Long> updateLogIds;

    public ServerStatisticController() {
        // Starts empty, so the hooks pass an empty list rather than null if no batch was taken.
        updateLogIds = new ArrayList<>();
    }

    @Override
    public void onAPIsuccess() {
        Model.getInstance().deleteSentLog("api_request");
        Model.getInstance().updateLogStatus(updateLogIds, "sent");
    }

    @Override
    public void onAPIFailed(String errorMessage) {
        Model.getInstance().updateLogStatus(updateLogIds, "unsent");
    }

    @Override
    public void execute() {
        Model model = Model.getInstance();
        // Statistics are sent in batches once enough requests have been logged
        if (model.getLogCount("api_request") >= 25) {
            List<Log> listLogApiRequest = model.getLogs("api_request");
            HashMap<String, Object> hashMap = new HashMap<>();
            HashMap<String, Object> hashDataStat = new HashMap<>();
            // The Log objects go in as they are, without the Log.convertToCampaignHashObject
            // conversion that the activity and login batches use.
            hashDataStat.put("request_logs", listLogApiRequest);
            hashMap.put("metadata", hashDataStat);
            postData = new PostData(hashMap);
            updateLogIds = model.getLogIds(listLogApiRequest);
            Model.getInstance().updateLogStatus(updateLogIds, "in_send");
            getService().serverStatistic(postData, token).enqueue(callback);
        }
    }

    public static void send() {
        ServerStatisticController serverStatisticController = new ServerStatisticController();
        try {
            serverStatisticController.execute();
        } catch (Exception e) {
            LogCrashController logCrashController = new LogCrashController("Log Activity Start " + ServerStatisticController.class.getName(), "");
            logCrashController.execute();
        }
    }
}
