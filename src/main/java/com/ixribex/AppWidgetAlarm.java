/*
 * Schedules and cancels a repeating broadcast of CoinWidget.ACTION_AUTO_UPDATE to CoinWidget every
 * half hour. startAlarm and stopAlarm each ask the system AlarmManager for the work and build
 * their PendingIntent through autoUpdateIntent. That gives both calls an equal intent, so a cancel
 * matches the schedule.
 */
package com.ixribex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The repeating alarm that keeps every CoinWidget fresh: it sends CoinWidget.ACTION_AUTO_UPDATE.
 */
public class AppWidgetAlarm {
    /**
     * Part of the PendingIntent's identity; both methods pass 0, so cancel finds the alarm that
     * was set.
     */
    private static final int ALARM_REQUEST_CODE = 0;
    private static final long INTERVAL_MILLIS = AlarmManager.INTERVAL_HALF_HOUR;

    private final Context context;

    public AppWidgetAlarm(Context context) {
        this.context = context;
    }

    public void startAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time and does not wake a sleeping device. The first delivery is
        // one interval from now, for example now + 30 min, and then every 30 min; Android may
        // deliver repeating alarms inexactly.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL_MILLIS,
                INTERVAL_MILLIS, autoUpdateIntent());
    }

    public void stopAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Matches by request code and an equal intent (component and action), so extras would not
        // matter.
        alarmManager.cancel(autoUpdateIntent());
    }

    /** The same PendingIntent for both, so stopAlarm cancels what startAlarm set. */
    private PendingIntent autoUpdateIntent() {
        Intent intent = new Intent(context, CoinWidget.class);
        intent.setAction(CoinWidget.ACTION_AUTO_UPDATE);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent; recent Android versions require a
        // mutability flag such as FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
