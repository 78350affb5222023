package com.dorbevex.android.internal.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.dorbevex.android.internal.listener.FaSdkReceiver;

public class AlarmUtils {

    private static final int DELAY_MILLIS = 10 * 1000;

    /**
     * Asks the SDK receiver to send the pending data in 10s, even if this process is gone by then
     * (e.g. after a crash).
     */
    public static void setExecutePendingActionsAlarm(Context context) {
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
                FaSdkReceiver.getBroadCastIntent(context, FaSdkReceiver.ACTION_FORCE_UPLOAD),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY_MILLIS, intent);
    }
}
