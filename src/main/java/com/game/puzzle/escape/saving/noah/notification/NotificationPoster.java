/*
 * Posts the game's local notifications and supplies their text. The getters map an index or chest
 * type to string resources and fall back to the first variant for unknown values. showNotification
 * sends Android O and later through postChannelNotification and older versions through
 * postLegacyNotification. Both paths build the same notification: auto-cancel, small icon, a large
 * icon chosen by setNotificationIcon, a tap intent from createIntentFromNtf, a delete intent from
 * NotificationBroadcastReceiver, default sound, vibration and lights, and maximum priority. Every
 * post uses id 211, so a new notification replaces the one still on screen.
 */
package com.game.puzzle.escape.saving.noah.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.game.puzzle.escape.saving.noah.R;
import com.game.puzzle.escape.saving.noah.UnityPlayerActivity;

public class NotificationPoster {



    /**
     * Index 0 to 2 selects one of three titles, and any other value, such as -1 or 3, falls back
     * to the first. Callers pass the same index to getWakeupContent so the title and body match.
     */
    public static String getWakeupTitle(Context context, int id) {
        switch (id) {
            case 0:
                return context.getString(R.string.notify_wakeup_title1);
            case 1:
                return context.getString(R.string.notify_wakeup_title2);
            case 2:
                return context.getString(R.string.notify_wakeup_title3);
            default:
                return context.getString(R.string.notify_wakeup_title1);
        }
    }

    public static String getWakeupContent(Context context, int id) {
        switch (id) {
            case 0:
                return context.getString(R.string.notify_wakeup_content1);
            case 1:
                return context.getString(R.string.notify_wakeup_content2);
            case 2:
                return context.getString(R.string.notify_wakeup_content3);
            default:
                return context.getString(R.string.notify_wakeup_content1);
        }
    }

    /**
     * Same index scheme as the wakeup getters. Callers draw one index and pass it to both this
     * method and getDailyChallengeTitle.
     */
    public static String getDailyChallengeContent(Context context, int id) {
        switch (id) {
            case 0:
                return context.getString(R.string.nt_dc_content1);
            case 1:
                return context.getString(R.string.nt_dc_content2);
            case 2:
                return context.getString(R.string.nt_dc_content3);
            default:
                return context.getString(R.string.nt_dc_content1);
        }
    }

    public static String getDailyChallengeTitle(Context context, int id) {
        switch (id) {
            case 0:
                return context.getString(R.string.nt_dc_title1);
            case 1:
                return context.getString(R.string.nt_dc_title2);
            case 2:
                return context.getString(R.string.nt_dc_title3);
            default:
                return context.getString(R.string.nt_dc_title1);
        }
    }

    /**
     * The type argument is ignored, so both chest kinds share one will-end body.
     */
    public static String getChestWillEndContent(Context context, int type) {
        return context.getString(R.string.chest_will_end_notify_content_1);
    }

    /**
     * Type 2 selects the link-chest title; every other value, including 0 and 1, selects the
     * star-chest title.
     */
    public static String getChestWillEndTitle(Context context, int type) {
        if (type == 2) {
            return context.getString(R.string.link_chest_will_end_notify_title1);
        } else {
            return context.getString(R.string.star_chest_will_end_notify_title1);
        }
    }

    /**
     * Same split as getChestWillEndTitle: 2 means link chest, and anything else means star chest.
     */
    public static String getChestOpenContent(Context context, int type) {
        if (type == 2) {
            return context.getString(R.string.link_chest_open_notify_content_1);
        } else {
            return context.getString(R.string.star_chest_open_notify_content_1);
        }
    }

    /**
     * Type is ignored, so one title serves both chest kinds.
     */
    public static String getChestOpenTitle(Context context, int type) {
        return context.getString(R.string.chest_open_notify_title1);
    }

    /**
     * Each category gets its own channel, whose id is the category number as text, for example "9"
     * for daily challenge. Creating a channel that already exists does not add a second one; it
     * updates the name and description, so the channel name shown in settings is the latest title
     * posted in that category.
     */
    private static void postChannelNotification(Context context, int notifycationId, String contentTitle, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setTicker(contentTitle);
            builder.setContentTitle(contentTitle);
            builder.setContentText(content);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notifycationId), contentTitle, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(content);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(String.valueOf(notifycationId));

            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.nt_small);

            setNotificationIcon(context, notifycationId, builder);

            Intent intent = UnityPlayerActivity.createIntentFromNtf(context, notifycationId, -1);
            // With request code 0, FLAG_UPDATE_CURRENT makes a matching existing PendingIntent
            // take this intent's extras. A tap therefore carries the latest post's data instead of
            // stale extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            // The category id goes into the delete intent, so dismissing the notification reports
            // which category was dismissed.
            builder.setDeleteIntent(NotificationBroadcastReceiver.createCancelledIntent(context, notifycationId));
            builder.setDefaults(Notification.DEFAULT_ALL);
            Notification n = builder.build();
            // The priority field affects only versions before O; from O on, the channel importance
            // (IMPORTANCE_DEFAULT above) governs.
            n.priority = Notification.PRIORITY_MAX;
            notificationManager.notify(211 /* ID of notification */, n);
        }
    }

    /**
     * Mirrors postChannelNotification step for step apart from the channel, so any change to the
     * notification's look or intents has to be made in both methods.
     */
    private static void postLegacyNotification(Context context, int notifycationId, String contentTitle, String content) {
        // Pre-Oreo path, no notification channel needed.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setTicker(contentTitle);
        builder.setContentTitle(contentTitle);
        builder.setContentText(content);

        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.nt_small);

        setNotificationIcon(context, notifycationId, builder);

        Intent intent = UnityPlayerActivity.createIntentFromNtf(context, notifycationId, -1);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(NotificationBroadcastReceiver.createCancelledIntent(context, notifycationId));
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification n = builder.build();
        n.priority = Notification.PRIORITY_MAX;
        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationmanager.notify(211 /* ID of notification */, n);
    }

    /**
     * On O and later, a notification posted without a valid channel is not displayed, so the O+
     * path must create the channel before posting.
     */
    public static void showNotification(Context context, int notifycationId, String contentTitle, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            postChannelNotification(context, notifycationId, contentTitle, content);
        } else {
            postLegacyNotification(context, notifycationId, contentTitle, content);
        }
    }



    /**
     * Categories 2 and 3 get the link-chest picture, and 4 and 5 the star-chest picture. WAKEUP
     * and every other value, such as missions, daily challenge and instant wakeup, get the
     * launcher icon. The bitmap is decoded again on every post.
     */
    private static void setNotificationIcon(Context context, int notifycationId, NotificationCompat.Builder builder) {
        switch (notifycationId) {
            case UserNotificationManager.NTF_CATEGORY_LINK_CHEST_OPEN:
            case UserNotificationManager.NTF_CATEGORY_LINK_CHEST_WILL_END:
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.nt_link_chest));
                break;
            case UserNotificationManager.NTF_CATEGORY_STAR_CHEST_OPEN:
            case UserNotificationManager.NTF_CATEGORY_STAR_CHEST_WILL_END:
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.nt_star_chest));
                break;
            case UserNotificationManager.NTF_CATEGORY_WAKEUP:
            default:
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        }
    }
}
