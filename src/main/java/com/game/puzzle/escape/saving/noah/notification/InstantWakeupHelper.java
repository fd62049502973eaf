/*
 * Arms a one-time notification two minutes ahead through AlarmScheduler and, when the alarm fires,
 * posts it and logs an analytics event. A persisted boolean under shownPrefKey ends the cycle:
 * showInstantWakeup sets it last, and after that scheduleInstantWakeup and cancelIfNotShown return
 * at once. Scheduling needs a max passed level of at least 5 and either the low-coin or the
 * high-level condition from UserNotificationManager.
 */
package com.game.puzzle.escape.saving.noah.notification;

import android.content.Context;
import android.os.Bundle;

import com.game.puzzle.escape.saving.noah.MyApplication;
import com.game.puzzle.escape.saving.noah.R;
import com.game.puzzle.escape.saving.noah.analytics.FirebaseAnalyticsHelper;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;

public class InstantWakeupHelper {
    /**
     * 2 * 60 * 1000 = 120000 ms, two minutes.
     */
    public static long INSTANT_WAKEUP_DELAY = 2 * 60 * 1000;

    public static String shownPrefKey = "instwk_nty_show";

    public static void markShown(Context context) {
        PrefsHelper.setBoolean(context, shownPrefKey, true);
    }

    public static boolean isShown(Context context) {
        return PrefsHelper.getBoolean(context, shownPrefKey, false);
    }

    public static void scheduleInstantWakeup(Context context) {
        if (isShown(context)) {
            return;
        }

        int maxPassedLevel = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
        // A player whose max passed level is 4 or lower gets no alarm.
        if (maxPassedLevel < 5) {
            return;
        }

        if (!UserNotificationManager.shouldShowNoCoinsWakeNotifycation() && !UserNotificationManager.shouldShowBoringWakeNotifycation()) {
            return;
        }

        // Clearing first leaves at most one pending alarm and restarts the two-minute countdown on
        // every call.
        AlarmScheduler.cancelAlarm(context);
        AlarmScheduler.scheduleAlarm(context, INSTANT_WAKEUP_DELAY);
    }

    public static void cancelIfNotShown(Context context) {
        if (isShown(context)) {
            return;
        }
        AlarmScheduler.cancelAlarm(context);
    }

    public static void showInstantWakeup(Context context) {
        int nt_type = UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP;
        boolean shouldShowDailyChallengeOfferType = false;

        String title = "";
        String content = "";

        // The daily-challenge text is used only when the low-coin case fails but the high-level
        // one holds. For example, 500 coins at max level 40 gives daily-challenge text, while 50
        // coins on an unfinished level gives the plain wakeup text.
        if (!UserNotificationManager.shouldShowNoCoinsWakeNotifycation()
                && UserNotificationManager.shouldShowBoringWakeNotifycation())
        {
            shouldShowDailyChallengeOfferType = true;
        }

        title = context.getString(R.string.nt_instant_wakeup_title);
        content = context.getString(R.string.nt_instant_wakeup_content);

        if (shouldShowDailyChallengeOfferType) {
            int id = NotificationUtil.getRandomIndex(3);
            title = NotificationPoster.getDailyChallengeTitle(MyApplication.instance, id);
            content = NotificationPoster.getDailyChallengeContent(MyApplication.instance, id);
            nt_type = UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE;
        }

        NotificationPoster.showNotification(context, nt_type, title, content);

        //Add log to notify show
        Bundle bundle = new Bundle();
        bundle.putInt("coin", PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0));
        bundle.putInt("level", UserNotificationManager.getCurrentLevel());
        String notify_show = "Instant_wakeup_notify_show";
        if(shouldShowDailyChallengeOfferType) {
            notify_show = "Instant_daily_challange_notify_show";
        }
        FirebaseAnalyticsHelper.getInstance(context).sendEvent(notify_show, bundle);

        // Set only after posting and logging, so an exception above leaves the flag unset and
        // scheduling still possible.
        markShown(context);
    }
}
