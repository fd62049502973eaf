/*
 * Static helpers over stored preferences, read and written through PrefsHelper with
 * MyApplication.instance as context. They classify the player's mission state and keep
 * notification bookkeeping. Every method returns 0 or false, or does nothing, while
 * MyApplication.instance is null. The three mission checks require the max passed level to reach
 * TARGET_LEVEL and then compare stored progress with goals.
 */
package com.game.puzzle.escape.saving.noah.notification;

import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.MyApplication;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;

import java.util.Random;

public class NotificationUtil {
    /**
     * The keys are public and not final, so reassigning one changes which stored entry all the
     * helpers read.
     */
    public static String PREF_KEY_COINS = "coin";
    public static String PREF_KEY_IS_LEVEL_FINISH = "lf_finish";
    public static String PREF_KEY_MAX_PASSED_LEVEL = "max_passed_level";
    public static String PREF_KEY_MISSION_ENABLE = "ms_enable";
    public static String PREF_KEY_MISSION_GOALS = "cur_ms_goal";
    public static String PREF_KEY_MISSION_ID = "cur_ms_id";
    public static String PREF_KEY_MISSION_PROGRESS = "cur_ms_progress";
    public static String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "nt_last_show_time";
    public static String PREF_KEY_NT_CHEST_PROBABILITY = "nt_chest_pbl";
    public static String PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY = "nt_dlcg_pbl";
    public static String PREF_KEY_NT_MISSION_PROBABILITY = "nt_ms_pbl";
    public static String PREF_KEY_NT_WAKEUP_PROBABILITY = "nt_wp_pbl";
    /**
     * With 20, a max passed level of 19 makes all three mission checks false.
     */
    public static int TARGET_LEVEL = 20;
    /**
     * Default weights written by resetNotificationShowProbility; 40 + 30 + 20 + 10 = 100.
     */
    public static int NT_MISSION_PROBABILITY = 40;
    public static int NT_DAILY_CHALLENGE_PROBABILITY = 30;
    public static int NT_CHEST_PROBABILITY = 20;
    public static int NT_WAKEUP_PROBABILITY = 10;

    public static boolean isMissionFinished() {
        if (MyApplication.instance == null) {
            return false;
        }
        int progress = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);
        int goals = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);
        // With no mission stored, both values default to 0, so 0 == 0 makes this true once the
        // level threshold is met.
        return getMaxPassedLevel() >= TARGET_LEVEL && progress == goals;
    }

    public static boolean isMissionProgress() {
        if (MyApplication.instance == null) {
            return false;
        }
        int progress = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);
        int goals = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);
        // Progress must be strictly between 0 and goals. For example, goals 5 matches progress 1
        // to 4.
        return getMaxPassedLevel() >= TARGET_LEVEL && progress > 0 && progress < goals;
    }

    public static boolean isMissionStarted() {
        if (MyApplication.instance == null) {
            return false;
        }
        int progress = PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);
        // This overlaps with isMissionFinished when goals is also 0, because both then see
        // progress 0.
        return getMaxPassedLevel() >= TARGET_LEVEL && progress == 0;
    }

    public static long getLastNotificationShowTime() {
        if (MyApplication.instance == null) {
            return 0;
        }
        return PrefsHelper.getLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
    }

    public static int getMaxPassedLevel() {
        if (MyApplication.instance == null) {
            return 0;
        }
        return PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MAX_PASSED_LEVEL, 0);
    }

    public static int getRandomIndex(int i) {
        // The result lies in [0, i). nextInt throws IllegalArgumentException when i is 0 or
        // negative.
        return new Random().nextInt(i);
    }

    public static void recordLastNotificationShowTime(String key) {
        if (MyApplication.instance != null) {
            // A non-empty key has its stored int reset to 0. An empty or null key skips only that
            // reset; the timestamp is still recorded.
            if (!TextUtils.isEmpty(key)) {
                PrefsHelper.setInt(MyApplication.instance, key, 0);
            }
            // This is wall-clock milliseconds, so changing the device clock shifts what
            // getLastNotificationShowTime returns.
            PrefsHelper.setLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
        }
    }

    public static void resetNotificationShowProbility() {
        if (MyApplication.instance != null) {
            // Overwrites any stored weights with the current values of the static defaults.
            PrefsHelper.setInt(MyApplication.instance, PREF_KEY_NT_MISSION_PROBABILITY, NT_MISSION_PROBABILITY);
            PrefsHelper.setInt(MyApplication.instance, PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, NT_DAILY_CHALLENGE_PROBABILITY);
            PrefsHelper.setInt(MyApplication.instance, PREF_KEY_NT_CHEST_PROBABILITY, NT_CHEST_PROBABILITY);
            PrefsHelper.setInt(MyApplication.instance, PREF_KEY_NT_WAKEUP_PROBABILITY, NT_WAKEUP_PROBABILITY);
        }
    }
}
