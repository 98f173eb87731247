/*
 * Handles push messages handed over by ManisGCMService on a background worker thread.
 * onHandleIntent keeps only ordinary GCM messages addressed to this app, then routes them by the
 * silent flag. Silent messages update ManisSession through processSilentNotif, for points or the
 * account photo. Other messages are shown through GCMNotification by sendNotification. Both paths
 * may end in setResponseIntent, which announces the arrival with an ordered broadcast.
 */
package com.briletro.manis.service.manis.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.briletro.manis.R;
import com.briletro.manis.model.notification.snap.SnapHistory;
import com.briletro.manis.preference.ManisSession;
import com.briletro.manis.view.manis.notification.GCMNotification;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONException;
import org.json.JSONObject;

public class ManisGCMIntentService extends IntentService {

    public ManisGCMIntentService() {
        super("ManisGCMIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String app = bundle.getString("app");
            String silent = bundle.getString("silent");
            String type = bundle.getString("type");
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            String messageType = gcm.getMessageType(intent);
            // Only regular data messages with at least one extra go further; the deleted-messages
            // and send-error types reported by GoogleCloudMessaging are dropped here.
            if (!bundle.isEmpty() && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // The app extra must match the app_name string resource, ignoring case, so pushes
                // tagged for another app or with no app extra are ignored.
                if (app != null && app.equalsIgnoreCase(getResources().getString(R.string.app_name))) {
                    // Any silent value other than true, in any case, takes the visible path, and
                    // so does a missing value.
                    if ("true".equalsIgnoreCase(silent)) {
                        processSilentNotif(bundle, type);
                    } else {
                        sendNotification(bundle, type);
                        // Sent after every non-silent message, even when the type matched no
                        // branch in sendNotification and nothing was shown.
                        setResponseIntent();
                    }
                }
            }
        }
    }

    /**
     * Silent messages only change stored session state: type point also broadcasts, type account
     * does not, and a null or unknown type does nothing.
     */
    private void processSilentNotif(Bundle silentData, String type) {
        ManisSession session = new ManisSession(this);
        if (type != null && type.equals("point")) {
            String point = silentData.getString("point");
            try {

                // The point extra holds a JSON object whose current field is the new point value
                // as a string, e.g. {"current":"120"} stores 120 through setPoint.
                JSONObject pointMessage = new JSONObject(point);
                String current = pointMessage.getString("current");
                if (current != null) {
                    session.setPoint(Integer.parseInt(current));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent even after a JSONException, so listeners are told of a point update that did
            // not happen.
            setResponseIntent();
        } else if (type != null && type.equals("account")) {
            String acc_photo = silentData.getString("acc_photo");
            session.setPhoto(acc_photo);
        }
    }

    /**
     * Ordered broadcast with no receiver permission, so receivers registered for this action get
     * it one after another in priority order.
     */
    private void setResponseIntent() {
        Intent intent = new Intent("com.briletro.manis.GOT_NOTIFICATION");
        sendOrderedBroadcast(intent, null);
    }

    private void sendNotification(Bundle pushData, String type) {
        String message = pushData.getString("message");
        String uri = pushData.getString("uri");
        String status = pushData.getString("status");
        if (type != null) {
            if (type.equals("snap")) {
                // The snap id comes from the id query parameter of the uri extra, e.g. a uri whose
                // query is id=42 gives SnapHistory id 42, and the full uri is kept alongside it.
                Uri uri1 = Uri.parse(uri);
                String id = uri1.getQueryParameter("id");
                SnapHistory snapHistory = new SnapHistory(Long.parseLong(id), message, uri, status);
                GCMNotification gcmNotification = new GCMNotification(this);
                gcmNotification.showSnapNotification(snapHistory);
            } else if (type.equals("offer")) {
            }
        }
    }
}
