/*
 * Posts a notification for today's date each time its broadcast arrives. onReceive logs an
 * analytics event, reads the current month and day from Calendar, and builds the same month_day
 * key the bookmarks use. It loads that day's text through retrieveDataBase and packs it with the
 * date title and day name into an Intent that opens FolkActivity when the notification is tapped.
 */
package com.elsara.folkcalendar;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyReceiver extends BroadcastReceiver{
    /**
     * MONTHTITLE, MONTHSENG and NumBlue are indexed like Calendar values: months from 0 for
     * January, and days as day - 1, so NumBlue needs one drawable for each of days 1 to 31.
     */
    public static final String[] MONTHTITLE = { "января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря" };
    public static final String[] MONTHSENG = {"january", "february", "march", "april","may","june", "july",
            "august", "september", "october", "november", "december"};
    Integer[] NumBlue = {R.drawable.one_blue, R.drawable.two_blue, R.drawable.three_blue,
            R.drawable.four_blue, R.drawable.five_blue, R.drawable.six_blue, R.drawable.seven_blue,
            R.drawable.eight_blue, R.drawable.nine_blue, R.drawable.ten_blue,
            R.drawable.eleven_blue, R.drawable.twelve_blue, R.drawable.thirteen_blue,
            R.drawable.fourteen_blue, R.drawable.fifteen_blue, R.drawable.sixteen_blue,
            R.drawable.seventeen_blue, R.drawable.eighteen_blue, R.drawable.nineteen_blue,
            R.drawable.twenty_blue, R.drawable.twenty_one_blue, R.drawable.twenty_two_blue,
            R.drawable.twenty_three_blue, R.drawable.twenty_four_blue, R.drawable.twenty_five_blue,
            R.drawable.twenty_six_blue, R.drawable.twenty_seven_blue, R.drawable.twenty_eight_blue,
            R.drawable.twenty_nine_blue, R.drawable.thirty_blue, R.drawable.thirty_one_blue};
    DayNames dayNames;
    ArrayList<String> folkOnSpecificDate;
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * MID is the notification id; it is incremented after each notify so later calls on this
     * instance post a new notification instead of replacing this one.
     */
    int MID = 0, monthI = 0, day = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        //Make a Bundle containing the data you want to send:
        Bundle bundle = new Bundle();
        // Each broadcast logs a SELECT_CONTENT event whose id, name and content type are all
        // "notification".
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "notification");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "notification");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "notification");
        //Log the event with the FirebaseAnalytics instance:
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        dayNames = new DayNames();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so it indexes the month arrays directly, while
        // DAY_OF_MONTH counts from 1. For March 8, monthI is 2, day is 8 and date is "march_8".
        monthI = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        String date = MONTHSENG[monthI] + "_" +  Integer.toString(day);
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The returned list is read at day - 1, so it must hold one name for each day of the
        // month.
        ArrayList<String> dayName = dayNames.getDaysNames(monthI);
        retrieveDataBase(date);
        Intent notificationIntent = new Intent(context, FolkActivity.class);
        // If FolkActivity is already in the task, the activities above it are closed rather than a
        // new copy being stacked on top.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These extras match the ones BookmarksAdapter sends, so FolkActivity opens the same way
        // from a notification as from a bookmark.
        notificationIntent.putExtra("date", folkOnSpecificDate);
        notificationIntent.putExtra("date_bookmark", date);
        notificationIntent.putExtra("title", Integer.toString(day) + " " + MONTHTITLE[monthI]);
        notificationIntent.putExtra("day", dayName.get(day - 1));
        notificationIntent.putExtra("month", MONTHSENG[monthI]);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent the system
        // already holds is reused with these new extras, so tapping an older notification opens
        // the latest date.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mNotifyBuilder;
        // The small icon is the blue number for today; the vibrate pattern starts after a 1000 ms
        // delay and then alternates 1000 ms on and 1000 ms off.
        mNotifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(NumBlue[day - 1])
                .setContentTitle(dayName.get(day - 1)).setContentText(Integer.toString(day) + " " + MONTHTITLE[monthI]).setSound(alarmSound)
                .setAutoCancel(true).setWhen(when).setContentIntent(pendingIntent).setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        notificationManager.notify(MID, mNotifyBuilder.build());
        MID++;
    }

    /**
     * Opens DatabaseAccess, reads the rows for the date key into an ArrayList for the Intent
     * extra, then closes the connection.
     */
    private void retrieveDataBase(String date) {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
        databaseAccess.open();
        List<String> folk_info = databaseAccess.getQuotes(date);
        folkOnSpecificDate = new ArrayList<String>(folk_info);
        databaseAccess.close();
    }

}
