/*
 * Posts the diary reminder notification when an alarm broadcast arrives. onReceive wraps an intent
 * for AddDiary in a task stack and turns it into a PendingIntent. It inflates the
 * reminder_notification_layout RemoteViews and configures a compat builder with the default
 * notification sound, a vibration pattern and a high importance or priority value chosen by API
 * level. When the screen is interactive, the same PendingIntent is also set as a full-screen
 * intent before the notification is posted.
 */
package com.beltafen.blackdiary;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent addDiaryIntent = new Intent(context, AddDiary.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.a(context);
        stackBuilder.b(addDiaryIntent);
        // Request code 100 with FLAG_UPDATE_CURRENT makes each alarm reuse the same PendingIntent
        // rather than create another one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(100, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.reminder_notification_layout);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Below API 26 there are no notification channels, so the compat priority constant
        // replaces the channel importance constant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            importance = NotificationCompat.PRIORITY_HIGH;
        }
        // The vibration pattern alternates off and on durations in milliseconds: wait 1 s, buzz 1
        // s, pause 1 s, buzz 1 s, pause 1 s.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .a(R.drawable.blackdiary_icon)
                .a(contentView)
                .a("Black Diary from Acme Studio")
                .a(pendingIntent)
                .b(false)
                .a(true)
                .b(importance)
                .setSound(alarmSound)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn;
        // isInteractive exists from API 20; older devices fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = powerManager.isInteractive();
        } else {
            isScreenOn = powerManager.isScreenOn();
        }
        if (isScreenOn) {
            mBuilder.setFullScreenIntent(pendingIntent, true);
        }
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 1 makes a new alarm replace any reminder still showing instead of stacking a
        // second one.
        mNotifyMgr.notify(1, mBuilder.b());

    }
}
