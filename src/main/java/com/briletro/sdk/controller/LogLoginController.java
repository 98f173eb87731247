/*
 * Posts all stored login logs to a separate server in one request, and sends nothing when none are
 * stored. Before sending, their ids are marked "in_send". On success the sent login logs are
 * deleted and the ids marked "sent"; on failure the ids revert to "unsent". send() is a shortcut
 * that creates a controller and runs it.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.Log;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.utils.Model;

import java.util.ArrayList;
import java.util.List;

public class LogLoginController extends BaseController {

    public static final String SERVER_SLAVE_URL = "https://apicampaign-slave.sdk.example";
    private List<Long> updateLogIds;

    public LogLoginController() {
    }

    @Override
    public void onAPIsuccess() {
        Model.getInstance().deleteSentLog("login");
        Model.getInstance().updateLogStatus(updateLogIds, "sent");
    }

    @Override
    public void onAPIFailed(String errorMessage) {
        Model.getInstance().updateLogStatus(updateLogIds, "unsent");
    }

    @Override
    public void execute() {
        List<Log> listLogLogin = Model.getInstance().getLogs("login");
        postData = new PostData();
        postData.data = new ArrayList<>();
        postData.data.addAll(Log.convertToCampaignHashObject(listLogLogin));
        // With an empty list no ids are recorded, and no request or status change happens.
        if (postData.data.size() > 0) {
            updateLogIds = Model.getInstance().getLogIds(listLogLogin);
            Model.getInstance().updateLogStatus(updateLogIds, "in_send");
            getService(SERVER_SLAVE_URL).cacheUser(postData, token).enqueue(callback);
        }
    }

    public static void send() {
        LogLoginController controller = new LogLoginController();
        controller.execute();
    }
}
