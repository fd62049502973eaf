package com.game.puzzle.escape.saving.noah.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static PendingIntent createCancelledIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id", notificationId);
        // All calls share request code 0 and one action, so they match the same PendingIntent.
        // FLAG_CANCEL_CURRENT drops the earlier one so the new notification_id is carried.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notification_cancelled")) {
            intent.getIntExtra("notification_id", -1);
        }
    }
}
