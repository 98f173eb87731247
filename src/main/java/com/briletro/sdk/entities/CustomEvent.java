/*
 * Collects event payloads and passes them to Model for storage under the "event" type. Once 25 or
 * more are stored, it sends them in one batch through Briletro.trackEvent. Log statuses move to
 * "in_send" when the request is issued. The callback then marks them "sent" after deleting sent
 * logs, or "unsent" on failure.
 */
package com.briletro.sdk.entities;

import com.briletro.sdk.Briletro;
import com.briletro.sdk.interfaces.OnLogSent;
import com.briletro.sdk.utils.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomEvent {
    private List<HashMap<String, Object>> customEvents;

    public CustomEvent() {
        customEvents = new ArrayList<>();
    }

    public void addEvent(CampaignObject campaignObject) {
        // Each event is stamped with the current time in seconds when it is added, not when it is
        // sent.
        campaignObject.setTimestamp();
        customEvents.add(campaignObject.getHashCampaignObject());
    }

    public List<HashMap<String, Object>> getEvents() {
        return customEvents;
    }

    public void send() {
        Model model = Model.getInstance();
        model.saveLogs(customEvents, "event");
        // The threshold counts everything stored for "event": 24 stored logs send nothing, 25
        // sends all of them.
        if (model.getLogCount("event") >= 25) {
            final List<Log> logList = model.getLogs("event");
            // The ids are captured before the request so the callbacks update exactly this batch.
            final List<Long> updateLogIds = model.getLogIds(logList);
            Briletro.getInstance().trackEvent(Log.convertToCampaignHashObject(logList), new OnLogSent() {
                @Override
                public void onSuccess() {
                    Model.getInstance().deleteSentLog("event");
                    Model.getInstance().updateLogStatus(updateLogIds, "sent");
                }

                @Override
                public void onFailed() {
                    Model.getInstance().updateLogStatus(updateLogIds, "unsent");
                }
            });
            Model.getInstance().updateLogStatus(updateLogIds, "in_send");
        }
    }
}
