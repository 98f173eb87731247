/*
 * Sends a single crash report. The constructor wraps the given context and log text, plus the
 * current time formatted by CommonUtils, as the only error entry of a crash payload, and execute
 * enqueues it. Several controllers here create one in their catch blocks, and the results are
 * ignored.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.LogCrashData;
import com.briletro.sdk.entities.LogCrashMetadata;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.utils.CommonUtils;

public class LogCrashController extends BaseController {


    public LogCrashController(String context, String log) {
        LogCrashMetadata logCrashMetadata = new LogCrashMetadata();
        logCrashMetadata.context = context;
        logCrashMetadata.log = log;
        logCrashMetadata.time = CommonUtils.formatMilisToDate(System.currentTimeMillis());
        LogCrashData logCrashData = new LogCrashData();
        logCrashData.metadata.error.add(logCrashMetadata);
        postData = new PostData(logCrashData);
    }

    @Override
    public void onAPIsuccess() {
    }

    @Override
    public void onAPIFailed(String errorMessage) {
    }

    @Override
    public void execute() {
        getService().crashLog(postData, token).enqueue(callback);
    }
}
