/*
 * Schedules through AlarmScheduler: a boot-completed broadcast passes this receiver's class, and
 * any other broadcast passes a fixed string.
 */
package com.elsara.folkcalendar.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {
  String logTag = "AlarmReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    // The action match ignores case; a null action or context falls through to the string call.
    if (intent.getAction() != null && context != null
        && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
      Log.d(logTag, "onReceive: BOOT_COMPLETED");
      AlarmScheduler.schedule(context, MyReceiver.class);
      // Without this return, a boot broadcast would also reach the string-argument call.
      return;
    }
    Log.d(logTag, "onReceive: ");
    AlarmScheduler.schedule(context,
        "\u041d\u0430\u0440\u043e\u0434\u043d\u044b\u0439 \u041a\u0430\u043b\u0435\u043d\u0434\u0430\u0440\u044c");
  }
}
