package com.briletro.sdk.publisher.plugins.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletro.sdk.publisher.BriletroPublisher;

/**
 * Restarts the publisher SDK whenever this receiver fires; the intent's action is not checked, so
 * any broadcast routed here triggers start.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    BriletroPublisher.log("----Device Wake Up-----");
    BriletroPublisher.getInstance().start(context);
  }
}
