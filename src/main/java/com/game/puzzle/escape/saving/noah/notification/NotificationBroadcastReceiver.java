package com.game.puzzle.escape.saving.noah.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static PendingIntent createCancelledIntent(Context context, int i) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id", i);
        // All calls share request code 0 and one action, so they match the same PendingIntent.
        // 268435456 is FLAG_CANCEL_CURRENT, which drops the earlier one so the new notification_id
        // is carried.
        return PendingIntent.getBroadcast(context, 0, intent, 268435456);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notification_cancelled")) {
            intent.getIntExtra("notification_id", -1);
        }
    }
}
