/*
 * Arms and cancels one wake-up alarm that broadcasts to AlarmReceiver at an absolute wall-clock
 * time. Both methods build the same PendingIntent (same receiver, request code 0, no flags), so
 * cancelAlarm matches what scheduleAlarm registered, and a new schedule replaces any earlier
 * pending one.
 */
package com.game.puzzle.escape.saving.noah.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmScheduler {

    public static void scheduleAlarm(Context context, long millisecondFromNow) {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent broadcastIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent broadcastPI = PendingIntent.getBroadcast(context, 0, broadcastIntent, 0);
        long timeInMillis = System.currentTimeMillis() + millisecondFromNow;
        // Below KitKat, set() is exact. From KitKat on, set() may be batched, so setExact is used.
        // From M on, setExactAndAllowWhileIdle also lets the alarm fire during Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, timeInMillis, broadcastPI);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, broadcastPI);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, broadcastPI);
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent broadcastIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent broadcastPI = PendingIntent.getBroadcast(context, 0, broadcastIntent, 0);
        alarmMgr.cancel(broadcastPI);
    }
}
