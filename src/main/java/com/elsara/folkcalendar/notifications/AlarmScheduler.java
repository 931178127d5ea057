package com.elsara.folkcalendar.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the daily alarm, and hands each alarm on to the receiver that posts today's notification.
 */
public class AlarmScheduler {

  // One inexact alarm a day, first due a day from now; the same PendingIntent replaces an earlier one.
  public static void schedule(Context context, Class<?> receiver) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
        new Intent(context, receiver), PendingIntent.FLAG_UPDATE_CURRENT);
    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
        System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
  }

  public static void schedule(Context context, String title) {
    Intent intent = new Intent(context, com.elsara.folkcalendar.MyReceiver.class);
    intent.putExtra("title", title);
    context.sendBroadcast(intent);
  }
}
