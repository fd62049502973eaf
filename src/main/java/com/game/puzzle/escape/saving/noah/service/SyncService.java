/*
 * Runs one round of background sync. It sends a throttled online log plus the regular stat, reach
 * analytics, and a remote-config activate-then-fetch. syncAll is shared by the intent entry point
 * and by SyncServiceJbS.
 */
package com.game.puzzle.escape.saving.noah.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.game.puzzle.escape.saving.noah.analytics.AnalyticsEvents;
import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;
import com.game.puzzle.escape.saving.noah.util.RemoteConfigManager;

import sdk.core.common.device.DeviceUtils;

public class SyncService extends IntentService {

    public SyncService() {
        super("SyncService");
    }

    public static void reportOnlineLog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PrisonBreak", Context.MODE_PRIVATE);
        long lastTime = sharedPreferences.getLong("ONLINE_LOG_LAST_TIME", 0);
        // At most one online log per 10 minutes (600,000 ms). The time is saved before sending, so
        // a failed send still waits out the window. A first run reads 0 and always sends.
        if (System.currentTimeMillis() - lastTime > 10 * 60 * 1000) { // 10 min
            sharedPreferences.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            DeviceUtils.sendOnlineLog(context, new AnalyticsCompleteListener(context));
        }
        // Sent on every call, whether or not the online log was throttled.
        AnalyticsEvents.sendStat(context, null);
    }

    public static void syncAll(Context context) {
        reportOnlineLog(context);
        // Uses the application context so the analytics singleton does not hold this service.
        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();
        // Activates previously fetched values before starting a new fetch with true.
        RemoteConfigManager.getInstance().activate();
        RemoteConfigManager.getInstance().fetch(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        syncAll(this);
    }
}
