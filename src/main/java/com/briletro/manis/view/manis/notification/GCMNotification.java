/*
 * Turns a reviewed snap into two results. The first is an entry saved through ManisLocalData with
 * the current time. The second is a status bar notification whose tap starts
 * SnapEarnHistoryActivity. The object keeps only a Context. showSnapNotification builds the stored
 * entry and the intent, and the private show method posts them on the "manis" channel.
 */
package com.briletro.manis.view.manis.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.briletro.manis.R;
import com.briletro.manis.model.notification.snap.SnapHistory;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.DeeplinkNotification;
import com.briletro.manis.sdk.entities.TimestampedData;
import com.briletro.manis.views.activities.SnapEarnHistoryActivity;

/**
 * Shows a push message: it is kept in the notifications inbox and posted in the status bar, from
 * where it opens its screen the way the inbox does (the id as a string and from=notification).
 */
public class GCMNotification {

    private static final String CHANNEL_ID = "manis";
    private static final String APP = "manis";
    private static final String TYPE_SNAP = "snap";

    private final Context context;

    public GCMNotification(Context context) {
        this.context = context;
    }

    /**
     * A snap was reviewed: its status message goes to the inbox and to the status bar, and opens
     * the snap history at that snap.
     */
    public void showSnapNotification(SnapHistory snapHistory) {
        // The entry is typed NOTIFICATION_SILENT and carries the message, the type "snap", the
        // status and the uri. It is saved before anything is posted.
        ManisLocalData.addDataWithTimestamp(new TimestampedData(TimestampedData.Type.NOTIFICATION_SILENT,
                System.currentTimeMillis(), new DeeplinkNotification(APP, snapHistory.getMessage(), TYPE_SNAP,
                snapHistory.getStatus(), snapHistory.getUri())), false);

        Intent intent = new Intent(context, SnapEarnHistoryActivity.class);
        intent.putExtra("id", String.valueOf(snapHistory.getId()));
        intent.putExtra("from", "notification");
        // The context may not be an activity, and starting an activity from a non-activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The snap id, cast to int, serves both as the notification id and as the PendingIntent
        // request code. A later message for the same snap therefore replaces the earlier one
        // instead of adding a second.
        show((int) snapHistory.getId(), snapHistory.getMessage(), intent);
    }

    private void show(int id, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel again with the same id updates it
        // rather than adding another, so this can run for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT swaps in this intent's extras when a pending intent with the same
        // request code already exists. FLAG_IMMUTABLE stops other apps from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // BigTextStyle lets a long message expand past one line. Auto cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notif_new)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
