/*
 * Tests the daily notification path. A broadcast to MyReceiver posts one notification for today,
 * and its content intent opens FolkActivity with that day's extras. A boot broadcast schedules one
 * repeating daily alarm aimed at the notifications package's MyReceiver, and nothing is posted
 * until that alarm fires.
 */
package com.elsara.folkcalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    Context context = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        // Robolectric delivers broadcasts through the main looper, so onReceive has not run until
        // it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastPostsTodaysNotificationThatOpensTheDay() {
        broadcast(new Intent(context, MyReceiver.class));
        Calendar today = Calendar.getInstance();
        int month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
        // The expected name and title come from the current Calendar, so the test checks whatever
        // today is. The day list is zero-based, hence day - 1.
        String name = new DayNames().getDaysNames(month).get(day - 1);
        // For example, day 8 gives "8 " followed by the month's MONTHTITLE entry.
        String title = day + " " + MyReceiver.MONTHTITLE[month];

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(name, shadowOf(notification).getContentTitle().toString());
        assertEquals(title, shadowOf(notification).getContentText().toString());
        // The small icon is taken from NumBlue by day of month, again at index day - 1.
        assertEquals(new MyReceiver().NumBlue[day - 1].intValue(), notification.getSmallIcon().getResId());

        // getSavedIntent returns the Intent that the PendingIntent wraps, so its extras can be
        // read directly.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FolkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(title, open.getStringExtra("title"));
        assertEquals(MyReceiver.MONTHSENG[month], open.getStringExtra("month"));
        assertEquals(MyReceiver.MONTHSENG[month] + "_" + day, open.getStringExtra("date_bookmark"));
        // Building FolkActivity from that intent shows that its extras are enough to render the
        // day's name and first text.
        FolkActivity activity = Robolectric.buildActivity(FolkActivity.class, open).setup().get();
        assertEquals(name, ((TextView) activity.findViewById(R.id.dayName)).getText().toString());
        assertEquals(open.getStringArrayListExtra("date").get(0), ((TextView) activity.findViewById(R.id.folkText)).getText().toString());
    }

    @Test
    public void bootSetsOneDailyAlarmWhoseBroadcastPostsTheNotification() throws Exception {
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        // A second boot broadcast must still leave one alarm. The repeated PendingIntent has the
        // same request code and intent, so it replaces the earlier one instead of adding a second.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent wake = shadowOf(alarm.operation).getSavedIntent();
        // The alarm targets notifications.MyReceiver, which is a different class from the
        // MyReceiver broadcast to in the first test.
        assertEquals(com.elsara.folkcalendar.notifications.MyReceiver.class.getName(), wake.getComponent().getClassName());
        assertEquals(0, shadowOf(notifications).size());

        // send() fires the broadcast just as the alarm would. Idling then lets the receiver post
        // its notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
    }
}
