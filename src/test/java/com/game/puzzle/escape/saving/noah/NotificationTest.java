/*
 * Tests notification handling driven by UserNotificationManager and NotificationUtil. A
 * NotificationTaskEvent posted on the default EventBus shows or skips notification id 211, and
 * leaving the game schedules a wakeup alarm. Stored preferences decide the notification type, the
 * delay since last play, quiet hours, the show probability and the mission state. Results are read
 * from the shadow notification and alarm managers and from analytics log tags.
 * UnityPlayerActivity.mIsRunning is static and some steps set it, so reset clears it after each
 * test.
 */
package com.game.puzzle.escape.saving.noah;

import static com.game.puzzle.escape.saving.noah.notification.UserNotificationManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.game.puzzle.escape.saving.noah.notification.InstantWakeupHelper;
import com.game.puzzle.escape.saving.noah.notification.NotificationUtil;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;


import sdk.core.common.util.TimeUtils;
import sdk.core.push.event.NotificationTaskEvent;
import sdk.core.push.task.PushTask;

public class NotificationTest extends AppTestBase {
    /**
     * Declared long so that products such as 48 * HOUR are computed in long arithmetic.
     */
    private static final long HOUR = 3600 * 1000L;

    @After
    public void reset() {
        UnityPlayerActivity.mIsRunning = false;
    }

    @Test
    public void taskEventPostsNotificationAndLeavingGameSchedulesWakeup() throws Exception {
        UnityPlayerActivity.mLoadingTestConfig = false;
        // setup runs the activity through resume, so the pause below stands for the player leaving
        // the game.
        ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        recordMaxPassedLevel(5);
        c.pause();
        MyApplication app = MyApplication.instance;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The wakeup alarm is expected about two minutes after the pause, with 5 seconds of slack.
        assertEquals(System.currentTimeMillis() + 120000, alarm.getTriggerAtMs(), 5000);

        PushTask task = new PushTask(0, 0, 0, 0, 0);
        EventBus.getDefault().post(new NotificationTaskEvent(task));
        // The assertion comes right after post, so the subscriber must handle the event on the
        // posting thread.
        assertTrue(task.isShown());
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        String type = nm.getNotification(211).getChannelId();
        // The channel id carries the notification type, here one of 1, 3 or 5, and the realtime
        // analytics event names the same type.
        assertTrue(type, type.matches("[135]"));
        assertEquals(1, count("SelfAnalytics", "event ws_ntf " + type + " show realtime"));

        // Firing the wakeup alarm replaces notification 211 with channel 10 and marks the app as
        // woken in the background.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = nm.getNotification(211);
        assertEquals("10", n.getChannelId());
        assertEquals(1, count("FirebaseAnalytics", "event Instant_wakeup_notify_show"));
        assertTrue(InstantWakeupHelper.isShown(app) && UnityPlayerActivity.mWakeUpBackground);
        // Dismissing the notification does not count as opening from it; delivering its content
        // intent and resuming does, and that also clears the background wakeup flag.
        n.deleteIntent.send();
        assertFalse(isFromNotification());
        c.newIntent(shadowOf(n.contentIntent).getSavedIntent()).resume();
        assertTrue(isFromNotification() && !UnityPlayerActivity.mWakeUpBackground);
    }

    @Test
    public void ntfTypeFollowsWeights() {
        MyApplication app = MyApplication.instance;
        NotificationUtil.recordLastNotificationShowTime("");
        // With chest weight 0 at one level below TARGET_LEVEL, every draw is a wakeup.
        recordMaxPassedLevel(NotificationUtil.TARGET_LEVEL - 1);
        PrefsHelper.setInt(app, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY, 0);
        assertAlways(NTF_CATEGORY_WAKEUP);
        recordMaxPassedLevel(NotificationUtil.TARGET_LEVEL);
        PrefsHelper.setInt(app, NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY, 0);
        PrefsHelper.setInt(app, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, 0);
        // At TARGET_LEVEL, with mission and wakeup weights at 0, daily challenge is the only
        // weighted choice, so every draw gives it.
        PrefsHelper.setInt(app, NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, 50);
        assertAlways(NTF_CATEGORY_DAILY_CHALLENGE);
        // Once a daily challenge has been shown, draws with mission weight 40 all come out as
        // wakeup.
        showNtfOfType(NTF_CATEGORY_DAILY_CHALLENGE);
        PrefsHelper.setInt(app, NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY, 40);
        assertAlways(NTF_CATEGORY_WAKEUP);

        // A last show 48 hours ago makes getNtfType restore the daily challenge weight to
        // NT_DAILY_CHALLENGE_PROBABILITY.
        PrefsHelper.setLong(app, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME,
                System.currentTimeMillis() - 48 * HOUR);
        getNtfType();
        assertEquals(NotificationUtil.NT_DAILY_CHALLENGE_PROBABILITY, PrefsHelper.getInt(app,
                NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, -1));
    }

    @Test
    public void thirdNotificationOfADayBelowTargetLevelIsWakeup() {
        recordMaxPassedLevel(3);
        NotificationManager nm = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 3; i++) {
            PushTask task = new PushTask(0, 0, 0, 0, 0);
            EventBus.getDefault().post(new NotificationTaskEvent(task));
            assertTrue("event " + i, task.isShown());
        }
        // Each show reuses id 211, so only the latest of the three notifications is left to
        // inspect.
        assertEquals(String.valueOf(NTF_CATEGORY_WAKEUP), shadowOf(nm).getNotification(211).getChannelId());
    }

    @Test
    public void delayRuleQuietHoursAndSwitch() throws Exception {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        prefs.edit().putLong("last_play_time", System.currentTimeMillis() - 5 * HOUR).commit();
        // With the last play 5 hours ago and status 9 under a max of 10, the before value is the
        // wait: 4 hours have passed, 6 have not.
        recordCurrentStatus(9, 0, 0);
        assertFalse("12 h by default", delay(0, 0, 0));
        assertTrue(delay(10, 4, 6));
        assertFalse(delay(10, 6, 4));
        assertFalse("a zero value keeps 12 h", delay(10, 0, 4));
        // At status 10, equal to the max, the after value becomes the wait instead.
        recordCurrentStatus(10, 0, 0);
        assertTrue(delay(10, 6, 4));
        assertFalse(delay(10, 4, 6));
        prefs.edit().putLong("last_play_time", System.currentTimeMillis() - 13 * HOUR).commit();
        assertTrue(delay(0, 0, 0));
        // While the game is running no notification is due, however long ago the last play was.
        UnityPlayerActivity.mIsRunning = true;
        assertFalse(delay(0, 0, 0));
        UnityPlayerActivity.mIsRunning = false;

        // The quiet window runs from 5 minutes before to 5 minutes after now, clamped to the 0 to
        // 1440 minutes of a day, so the task falls inside it and is skipped.
        int now = TimeUtils.getTimeOfDay(System.currentTimeMillis());
        PushTask quiet = new PushTask(Math.max(0, now - 5), Math.min(1440, now + 5), 0, 0, 0);
        EventBus.getDefault().post(new NotificationTaskEvent(quiet));
        assertTrue(quiet.isSkipped() && !quiet.isShown());
        // With the switch off the task is neither shown nor posted; turning it back on lets the
        // same task show.
        setIsNotificationOn(0);
        PushTask off = new PushTask(0, 0, 0, 0, 0);
        EventBus.getDefault().post(new NotificationTaskEvent(off));
        assertFalse(off.isShown());
        NotificationManager nm = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        setIsNotificationOn(1);
        EventBus.getDefault().post(new NotificationTaskEvent(off));
        assertTrue(off.isShown());
        assertEquals(1, shadowOf(nm).size());
        EventBus.getDefault().post(new NotificationTaskEvent(null));
        assertEquals("an event without a task is dropped", 0, count("Event", "Could not dispatch"));
    }

    @Test
    public void probabilityFloorAndResetOnlyAfterNotificationLaunch() {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        for (int i = 0; i < 6; i++) {
            // Starting from 1, each reduction multiplies the stored value by 0.7, and 0.7 to the
            // sixth power is 0.117649.
            reduceProbability();
        }
        assertEquals(0.117649f, prefs.getFloat("notif_probability", 0), 1e-4);
        // A seventh reduction would give about 0.082, but after it and an ignore the value rests
        // at the 0.1 floor.
        reduceProbability();
        ignoreNotification();
        assertEquals(0.1f, prefs.getFloat("notif_probability", 0), 1e-6);
        // recordFirstOperationFromNtf resets the value to 1 only after launchFromNotification has
        // marked the launch.
        recordFirstOperationFromNtf();
        assertEquals(0.1f, prefs.getFloat("notif_probability", 0), 1e-6);
        launchFromNotification(NTF_CATEGORY_WAKEUP);
        recordFirstOperationFromNtf();
        assertEquals(1f, prefs.getFloat("notif_probability", 0), 1e-6);
    }

    @Test
    public void missionStates() {
        recordMissionProgress(1, 2, 5);
        recordMaxPassedLevel(NotificationUtil.TARGET_LEVEL - 1);
        // Below TARGET_LEVEL no mission state is reported; at TARGET_LEVEL the second value 2 of 5
        // counts as in progress, 0 as started and 5 of 5 as finished.
        assertEquals("000", missionState());
        recordMaxPassedLevel(NotificationUtil.TARGET_LEVEL);
        assertEquals("010", missionState());
        recordMissionProgress(1, 0, 5);
        assertEquals("100", missionState());
        recordMissionProgress(1, 5, 5);
        assertEquals("001", missionState());
    }

    /**
     * Encodes the three mission checks as flag digits in the order started, in progress, finished.
     */
    private static String missionState() {
        return (NotificationUtil.isMissionStarted() ? "1" : "0") + (NotificationUtil.isMissionProgress() ? "1" : "0")
                + (NotificationUtil.isMissionFinished() ? "1" : "0");
    }

    private static boolean delay(int max, int before, int after) {
        return shouldShowNotification(MyApplication.instance, max, before, after);
    }

    private static void assertAlways(int type) {
        // The type is drawn by weight, so a single draw could match by chance; 30 draws in a row
        // make the rule hold.
        for (int i = 0; i < 30; i++) {
            assertEquals(type, getNtfType());
        }
    }
}
