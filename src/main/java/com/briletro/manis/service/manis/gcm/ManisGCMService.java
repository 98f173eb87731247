/*
 * Broadcast receiver that sends each incoming push intent to ManisGCMIntentService by making that
 * service the explicit component, starts it while holding a wake lock, and reports RESULT_OK.
 */
package com.briletro.manis.service.manis.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class ManisGCMService extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), ManisGCMIntentService.class.getName());
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
