/*
 * Application entry point that sets up crash reporting, analytics, a background sync service and
 * notifications. It then registers itself with EventBus so its onEventMainThread handlers react to
 * notification tasks, config changes, level config updates, re-update requests and ad revenue. Ad
 * revenue feeds recordLtv, which keeps a cumulative total in hundredths in preferences and fires
 * one-time threshold events. createHttpClient reads the static instance, so it can only run after
 * onCreate.
 */
package com.game.puzzle.escape.saving.noah;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.game.puzzle.escape.saving.noah.adbridge.LevelBridge;
import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;
import com.game.puzzle.escape.saving.noah.analytics.FirebaseAnalyticsHelper;
import com.game.puzzle.escape.saving.noah.config.RemoteConfigHelper;
import com.game.puzzle.escape.saving.noah.network.cache.CacheInterceptorBuilder;
import com.game.puzzle.escape.saving.noah.network.cache.DeviceInfoInterceptor;
import com.game.puzzle.escape.saving.noah.notification.UserNotificationManager;
import com.game.puzzle.escape.saving.noah.service.SyncService;
import com.game.puzzle.escape.saving.noah.service.SyncServiceJbS;
import com.game.puzzle.escape.saving.noah.util.AnalyticsInitializer;
import com.game.puzzle.escape.saving.noah.util.EventLogUtils;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;
import com.game.puzzle.escape.saving.noah.util.Utility;
import com.unity3d.player.UnityPlayer;

import de.greenrobot.event.EventBus;
import io.fabric.sdk.android.Fabric;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import sdk.core.ads.event.AdRevenueEvent;
import sdk.core.common.event.ConfigChangedEvent;
import sdk.core.common.util.ClientUtils;
import sdk.core.common.util.TimeUtils;
import sdk.core.push.event.LevelConfigEvent;
import sdk.core.push.event.NotificationTaskEvent;
import sdk.core.push.event.ReUpdateEvent;
import sdk.core.push.task.PushTask;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate; createHttpClient and NetworkCheck read it, so neither can be used
     * before the application is created.
     */
    public static MyApplication instance;
    /**
     * One interceptor object is reused by every client that createHttpClient builds.
     */
    private static final Interceptor networkInterceptor = new LoggingInterceptor();

    /**
     * Private preferences file named from the package name plus a ".v2.playerprefs" suffix.
     */
    public SharedPreferences getPlayerPrefs() {
        return getSharedPreferences(getPackageName() + ".v2.playerprefs",
                Context.MODE_PRIVATE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs before onCreate, so classes in secondary dex files can be loaded
        // by the startup code.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;

        runStartupTask();

        startSyncService();

        AnalyticsHelper.getInstance(this);

        // After registration, the onEventMainThread methods below receive events on the main
        // thread.
        EventBus.getDefault().register(this);
        UserNotificationManager.Init();
        Utility.recordInstallTime();

        String ctype = ClientUtils.getClientType(getApplicationContext());
        // The config query runs only when a client type is known; an empty value and the literal
        // string "null" both count as unknown.
        if (!TextUtils.isEmpty(ctype) && !TextUtils.equals("null", ctype)) {
            UnityPlayerActivity.queryConfig(true);
        }
    }

    /**
     * True only for a window that does not wrap past midnight: when quietStart is not below
     * quietEnd, e.g. 22 to 6, it returns false and no quiet period applies. With start 8 and end
     * 20, now 10 gives true and now 20 gives false, because the end is exclusive.
     */
    private boolean isWithinTimeWindow(PushTask conf) {
        int now = TimeUtils.getTimeOfDay(System.currentTimeMillis());
        int t0 = conf.getQuietStart();
        int t1 = conf.getQuietEnd();
        return t0 < t1 && now >= t0 && now < t1;
    }

    public void onEventMainThread(NotificationTaskEvent event) {
        if (event == null || event.task == null) return;
        // A task inside the quiet window is marked skipped and nothing is shown.
        if (event.task != null && isWithinTimeWindow(event.task)) {
            event.task.onSkipped();
            return;
        }
        UserNotificationManager.Init();
        // With notifications switched off the method returns without calling onShown or onSkipped
        // on the task.
        if (!UserNotificationManager.isNotificationOn()) {
            return;
        }
        // The task's show rule, interval and limit decide whether to display. Either result is
        // reported back to the task through onShown or onSkipped.
        boolean suc = UserNotificationManager.shouldShowNotification(this,
                event.task.getShowRule(), event.task.getShowInterval(), event.task.getShowLimit());
        if (suc) {
            int typeId = UserNotificationManager.getNtfType();
            UserNotificationManager.showNtfOfType(typeId);
            AnalyticsHelper.sendRealTimeEvents("ws_ntf",
                    String.valueOf(typeId), "show");
            event.task.onShown();
        } else {
            event.task.onSkipped();
        }
    }

    /**
     * Builds a new client on each call. The cache layer from CacheInterceptorBuilder uses a
     * 30-minute max age and consults NetworkCheck. The client also gets a 10 MB disk cache
     * (10,485,760 bytes) in the ".cache" subfolder, a 10 s read timeout, a 5 s connect timeout,
     * the device-info application interceptor and the shared logging network interceptor.
     */
    public static OkHttpClient createHttpClient() {
        NetworkCheck check = new NetworkCheck();
        CacheInterceptorBuilder cacheBuilder = CacheInterceptorBuilder.forBuilder(
                new OkHttpClient.Builder());
        cacheBuilder.setMaxAge(30, TimeUnit.MINUTES);
        cacheBuilder.setNetworkCondition(check);
        OkHttpClient.Builder builder = cacheBuilder.build();
        File cacheFile = new File(instance.getCacheDir(), ".cache");
        Cache cache = new Cache(cacheFile, 10 * 1024 * 1024);
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(5 * 1000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new DeviceInfoInterceptor(instance.getApplicationContext()));
        builder.addNetworkInterceptor(networkInterceptor);
        builder.cache(cache);
        return builder.build();
    }

    private void runStartupTask() {
        AnalyticsInitializer init = new AnalyticsInitializer(this);
        init.initAnalytics();
    }

    private void startSyncService() {
        // API 26 and later schedule the job-based SyncServiceJbS; older versions start SyncService
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncServiceJbS.schedule(this);
        } else {
            startService(new Intent(this, SyncService.class));
        }
    }

    public void onEventMainThread(ReUpdateEvent event) {
        if (event != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate", "");
        }
    }

    public void onEventMainThread(ConfigChangedEvent event) {
        if (event != null) {
            UnityPlayerActivity.queryConfig(true);
        }
    }

    public void onEventMainThread(LevelConfigEvent event) {
        // Level config is requested again only when the event reports an update.
        if (event == null || !event.updated) {
            return;
        }
        LevelBridge.reqLevelCf();
    }

    /**
     * Acts only within 7 days of install (604,800,000 ms). It adds revenue, in hundredths, to a
     * stored int total and fires each threshold event at most once, tracked by its preferences
     * flag. Thresholds come from remote config in whole units (default 1000) and are multiplied by
     * 100 before comparing.
     */
    public void recordLtv(double value) {
        long sinceInstall = System.currentTimeMillis() - Utility.getInstallTime();
        if (sinceInstall > (7/*days*/ * 24 * 60 * 60 * 1000)) {
            return;
        }
        int acAdValue = PrefsHelper.getInt(getApplicationContext(), "ad_cumulative_value", 0);
        boolean fbLtv = PrefsHelper.getBoolean(getApplicationContext(), "is_fb_ltv_recorded", false);
        boolean adwordsLtv = PrefsHelper.getBoolean(getApplicationContext(), "is_adwords_ltv_recorded", false);
        int evtFbLtv = RemoteConfigHelper.getValueByKey("evt_fb_ltv", 1000);
        int evtAwLtv = RemoteConfigHelper.getValueByKey("evt_aw_ltv", 1000);
        // Adding stops once the total reaches both thresholds. The compound assignment truncates
        // to int: with thresholds of 1000, a total of 99990 plus revenue 0.505 gives 100040.5,
        // which is stored as 100040, and later revenue leaves it unchanged.
        if (acAdValue < evtFbLtv * 100 || acAdValue < evtAwLtv * 100) {
            acAdValue += value * 100.0;
        }
        if (!fbLtv) {
            // The fb event needs the threshold, the evt_fb_ltv_on switch and a live activity with
            // an event logger. If the activity or logger is missing, the flag stays false, so a
            // later call can fire the event.
            if (acAdValue >= evtFbLtv * 100 && RemoteConfigHelper.isKeyEnable("evt_fb_ltv_on")) {
                UnityPlayerActivity act = UnityPlayerActivity.sPlayerActivity;
                if (act != null && act.mEventLogger != null) {
                    EventLogUtils.logEvent(act.mEventLogger, "fb_mobile_complete_registration");
                    PrefsHelper.setBoolean(getApplicationContext(), "is_fb_ltv_recorded", true);
                }
            }
            // The total is saved whenever the fb event is still pending, whether or not it fired
            // on this call.
            PrefsHelper.setInt(getApplicationContext(), "ad_cumulative_value", acAdValue);
        }
        if (!adwordsLtv) {
            // The event name carries the threshold, e.g. "user_ltv_1000". Once it fires, this
            // branch no longer saves the total; only the pending-fb branch above does.
            if (acAdValue >= evtAwLtv * 100) {
                FirebaseAnalyticsHelper.getInstance(getApplicationContext());
                FirebaseAnalyticsHelper.sendEvent("user_ltv_" + evtAwLtv, "");
                PrefsHelper.setBoolean(getApplicationContext(), "is_adwords_ltv_recorded", true);
            } else {
                PrefsHelper.setInt(getApplicationContext(), "ad_cumulative_value", acAdValue);
            }
        }
    }

    public void onEventMainThread(AdRevenueEvent event) {
        // Zero or negative revenue is ignored.
        if (event != null && event.revenue > 0.0) {
            recordLtv(event.revenue);
        }
    }
}
