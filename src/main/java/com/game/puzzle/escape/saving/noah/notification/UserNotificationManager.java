/*
 * Keeps the notification state that the game reports and chooses which notification to show. The
 * game pushes level, chest, coin, mission and finish data in through the record and update
 * methods, which write prefs. Init reloads the cached statics. getNtfType draws a weighted
 * category, and showNtfOfType turns it into text, posts it through NotificationPoster and records
 * the show time. A persisted chance value is lowered by reduceProbability and reset to 1.0 by
 * recordFirstOperationFromNtf when the session was started from a notification.
 */
package com.game.puzzle.escape.saving.noah.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.puzzle.escape.saving.noah.MyApplication;
import com.game.puzzle.escape.saving.noah.UnityPlayerActivity;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;
import com.game.puzzle.escape.saving.noah.util.Utility;

import java.util.Random;

public class UserNotificationManager {

    public static final int NTF_CATEGORY_WAKEUP = 1;
    public static final int NTF_CATEGORY_LINK_CHEST_OPEN = 2;
    public static final int NTF_CATEGORY_LINK_CHEST_WILL_END = 3;
    public static final int NTF_CATEGORY_STAR_CHEST_OPEN = 4;
    public static final int NTF_CATEGORY_STAR_CHEST_WILL_END = 5;
    public static final int NTF_CATEGORY_MISSION_START = 6;
    public static final int NTF_CATEGORY_MISSION_PROGRESS = 7;
    public static final int NTF_CATEGORY_MISSION_FINISH = 8;
    public static final int NTF_CATEGORY_DAILY_CHALLENGE = 9;
    public static final int NTF_CATEGORY_INSTANT_WAKEUP = 10;
    public static final int NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE = 11;


    /**
     * Set by launchFromNotification and cleared only by Init, so it marks the whole session as
     * opened from a notification.
     */
    private static boolean sIsFromNotification;
    private static int mNotifyType;
    /**
     * Cached chest kind and state from recordCurrentStatus. getChestType treats 1 and 2 as kinds
     * and state 1 as open.
     */
    private static int sChestType;
    private static int sChestState;
    private static int mCurLevel;
    /**
     * Stored under notif_probability, kept between 0.1 and 1.0 by reduceProbability and reset to
     * 1.0 by recordFirstOperationFromNtf.
     */
    private static float sNextNotificationChance;
    private static boolean mShouldOpenWordPage = false;

    private static boolean sCalculatedProbility = false;
    private static boolean sShouldLaunchLuckySpin;

    /**
     * Until this runs, the statics hold Java defaults: the chance reads 0 instead of 1.0, and
     * level and chest read 0.
     */
    public static void Init() {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        sIsFromNotification = false;
        sCalculatedProbility = false;
        sNextNotificationChance = prefs.getFloat("notif_probability", 1.0f);
        mCurLevel = prefs.getInt("notif_cur_level", 0);
        sChestType = prefs.getInt("notif_cur_chest_type", 0);
        sChestState = prefs.getInt("notif_cur_chest_stat", 0);
    }

    public static int getCurrentLevel() {
        return mCurLevel;
    }

    /**
     * Writes prefs and then the cache, so Init on a later launch restores the same values. apply()
     * commits asynchronously.
     */
    public static void recordCurrentStatus(int level, int chestType, int state) {
        MyApplication.instance.getPlayerPrefs().edit()
                .putInt("notif_cur_level", level)
                .putInt("notif_cur_chest_type", chestType)
                .putInt("notif_cur_chest_stat", state)
                .apply();
        mCurLevel = level;
        sChestType = chestType;
        sChestState = state;
    }

    public static boolean isNotificationOn() {
        return MyApplication.instance.getPlayerPrefs().getBoolean("OPEN_NTF", true);
    }

    /**
     * The delay is in hours. It is 12 by default; when all three arguments are positive, it is
     * beforeLevel while the cached level is below max and afterLevel after that. For example, max
     * 20, beforeLevel 6 and level 10 give 6 h = 21600000 ms. The notification is due only if the
     * activity is not running and more time than that has passed since last_play_time, which
     * counts as 0 when absent.
     */
    public static boolean shouldShowNotification(Context context, int max, int beforeLevel, int afterLevel) {
        long lastPlayTime = MyApplication.instance.getPlayerPrefs().getLong("last_play_time", 0);
        long delay = 12;
        if (max > 0 && beforeLevel > 0 && afterLevel > 0) {
            if (mCurLevel < max) {
                delay = beforeLevel;
            } else {
                delay = afterLevel;
            }
        }
        delay = 60 * 60 * 1000 * delay;
        return !UnityPlayerActivity.mIsRunning && (System.currentTimeMillis() - lastPlayTime) > delay;
    }

    /**
     * Each call scales the chance by 0.7 and clamps it at 0.1: 1.0, 0.7, 0.49, 0.343, and so on.
     * The seventh cut gives about 0.082, which is raised to 0.1.
     */
    public static void reduceProbability() {
        sNextNotificationChance *= 0.7f;
        if (sNextNotificationChance < 0.1f)
            sNextNotificationChance = 0.1f;
        MyApplication.instance.getPlayerPrefs().edit().putFloat("notif_probability", sNextNotificationChance).apply();
    }

    public static void ignoreNotification() {
        reduceProbability();
    }

    /**
     * Kind 1 or 2 with state 1 gives the link-open or star-open category. Any other combination,
     * such as kind 1 with state 0, draws a will-end category: link with chance 0.35, star
     * otherwise.
     */
    private static int getChestType() {
        switch (sChestType) {
            case 1:
                if (sChestState == 1)
                    return NTF_CATEGORY_LINK_CHEST_OPEN;
                break;
            case 2:
                if (sChestState == 1)
                    return NTF_CATEGORY_STAR_CHEST_OPEN;
                break;
        }
        return (new Random().nextFloat() < 0.35f) ? NTF_CATEGORY_LINK_CHEST_WILL_END : NTF_CATEGORY_STAR_CHEST_WILL_END;
    }


    /**
     * Weighted pick among categories, with weights read from prefs and NotificationUtil defaults.
     * Below TARGET_LEVEL, zero chest and wakeup weights skip the draw and leave WAKEUP; above it
     * the summed weights passed to nextInt must be positive, or Random.nextInt throws
     * IllegalArgumentException.
     */
    public static int getNtfType() {
        long lastShowTime = NotificationUtil.getLastNotificationShowTime();
        // If the last show was on an earlier day, the show probabilities are reset before any
        // weights are read.
        if (!Utility.isSameDay(System.currentTimeMillis(), lastShowTime)) {
            //reset all probility.
            NotificationUtil.resetNotificationShowProbility();
        }

        int type = NTF_CATEGORY_WAKEUP;

        //if not at TARGET_LEVEL, only have wakeup and chest
        if (NotificationUtil.getMaxPassedLevel() < NotificationUtil.TARGET_LEVEL) {
            int chestP = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY, NotificationUtil.NT_CHEST_PROBABILITY);
            int wakeupP = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, NotificationUtil.NT_WAKEUP_PROBABILITY);
            int totalP = chestP + wakeupP;
            // With chestP 30 and wakeupP 70, random falls in 0 to 99, and values below 30 pick a
            // chest category. A zero total skips the draw, and chestP 0 keeps WAKEUP whatever the
            // draw.
            int random = totalP > 0 ? new Random().nextInt(totalP) : 0;

            if (chestP > 0) {
                if (random < chestP) {
                    type = getChestType();
                } else {
                    type = NTF_CATEGORY_WAKEUP;
                }
            }
        } else {
            //resolve probality information.
            int missionNtP = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY, NotificationUtil.NT_MISSION_PROBABILITY);
            int dailyChallengeNtP = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, NotificationUtil.NT_DAILY_CHALLENGE_PROBABILITY);
            int chestP = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY, NotificationUtil.NT_CHEST_PROBABILITY);
            int wakeupP = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, NotificationUtil.NT_WAKEUP_PROBABILITY);
            int totalP = missionNtP + dailyChallengeNtP + chestP + wakeupP;
            int random = new Random().nextInt(totalP);

            // The draw is split into bands: the first dailyChallengeNtP + missionNtP values give
            // DAILY_CHALLENGE, values up to totalP - wakeupP give a chest category, and the rest
            // give WAKEUP. For example, mission 10, daily 20, chest 30 and wakeup 40 give 0–29
            // daily challenge, 30–59 chest and 60–99 wakeup. With daily weight 0, the mission band
            // falls into the chest test.
            if (dailyChallengeNtP > 0 && random < dailyChallengeNtP + missionNtP) {
                type = NTF_CATEGORY_DAILY_CHALLENGE;
            } else if (chestP > 0 && random < totalP - wakeupP) {
                type = getChestType();
            } else {
                type = NTF_CATEGORY_WAKEUP;
            }
        }

        return type;
    }

    /**
     * Finished is checked before started, and started before progress, so a finished mission
     * reports FINISH even if the other flags also hold. -1 means no mission notification,
     * including below TARGET_LEVEL.
     */
    private static int getMissionNtType() {
        //current condition is not appropriate to show mission notify, return invalid.
        if (NotificationUtil.getMaxPassedLevel() < NotificationUtil.TARGET_LEVEL)
            return -1;
        else if (NotificationUtil.isMissionFinished()) {
            return NTF_CATEGORY_MISSION_FINISH;
        } else if (NotificationUtil.isMissionStarted()) {
            return NTF_CATEGORY_MISSION_START;
        } else if (NotificationUtil.isMissionProgress()) {
            return NTF_CATEGORY_MISSION_PROGRESS;
        } else
            return -1;
    }

    /**
     * Only 1 turns notifications on; any other value turns them off.
     */
    public static void setIsNotificationOn(int isOn) {
        MyApplication.instance.getPlayerPrefs().edit().putBoolean("OPEN_NTF", isOn == 1).apply();
    }

    /**
     * Reads and clears the flag, so a second call returns false.
     */
    public static boolean shouldOpenWordPage() {
        boolean ret = mShouldOpenWordPage;
        mShouldOpenWordPage = false;
        return ret;
    }

	//Instant Wakeup

    public static boolean shouldShowNoCoinsWakeNotifycation() {
        // For example, 99 coins on an unfinished level qualifies; 100 coins, or a finished level,
        // does not.
        int coins = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0);
        return (coins < 100) && !isLevelFinish();
    }

    public static boolean shouldShowBoringWakeNotifycation() {
        int maxPassedLevel = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
        return maxPassedLevel > 30;
    }

    public static boolean isLevelFinish() {
        return PrefsHelper.getBoolean(MyApplication.instance, NotificationUtil.PREF_KEY_IS_LEVEL_FINISH, false);
    }

    /**
     * Returns without writing if the application instance is not yet set. An argument of 1 stores
     * true, and anything else stores false.
     */
    public static void recordLevelFinish(int is) {
        MyApplication context = MyApplication.instance;
        if (context == null) {
            return;
        }
        PrefsHelper.setBoolean(context, NotificationUtil.PREF_KEY_IS_LEVEL_FINISH, (is == 1));
    }

    public static void recordMaxPassedLevel(int level) {
        MyApplication context = MyApplication.instance;
        if (context == null) {
            return;
        }
        PrefsHelper.setInt(context, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, level);
    }

    public static void updateCoinValue(int coins) {
        MyApplication context = MyApplication.instance;
        if (context == null) {
            return;
        }
        PrefsHelper.setInt(context, NotificationUtil.PREF_KEY_COINS, coins);
    }

    public static void recordMissionFuncEnable(int enable) {
        MyApplication context = MyApplication.instance;
        if (context == null) {
            return;
        }
        PrefsHelper.setBoolean(context, NotificationUtil.PREF_KEY_MISSION_ENABLE, (enable == 1));

    }

    public static void recordMissionProgress(int id, int progress, int goals) {
        MyApplication context = MyApplication.instance;
        if (context == null) {
            return;
        }
        PrefsHelper.setInt(context, NotificationUtil.PREF_KEY_MISSION_ID, id);
        PrefsHelper.setInt(context, NotificationUtil.PREF_KEY_MISSION_PROGRESS, progress);
        PrefsHelper.setInt(context, NotificationUtil.PREF_KEY_MISSION_GOALS, goals);
    }

    /**
     * Restores the full chance only for sessions opened from a notification; otherwise the decayed
     * value stays.
     */
    public static void recordFirstOperationFromNtf() {
        if (sIsFromNotification) {
            sNextNotificationChance = 1.0f;
            MyApplication.instance.getPlayerPrefs().edit().putFloat("notif_probability", sNextNotificationChance).apply();
        }
    }

    public static void launchFromNotification(int ntftype) {
        sIsFromNotification = true;
        mNotifyType = ntftype;
    }

    public static boolean isFromNotification() {
        return sIsFromNotification;
    }

    /**
     * The switch chooses the text and the probability key passed to
     * recordLastNotificationShowTime. WAKEUP, mission, instant-wakeup and unknown categories all
     * take the wakeup text and key. Chest text follows the cached sChestType, not the chest
     * category passed in.
     */
    public static void showNtfOfType(int ntfType) {
        String title = "";
        String content = "";
        String ntPrefKey = NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY;

        switch (ntfType) {
            case NTF_CATEGORY_DAILY_CHALLENGE:
                ntPrefKey = NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY;
                int id = NotificationUtil.getRandomIndex(3);
                title = NotificationPoster.getDailyChallengeTitle(MyApplication.instance, id);
                content = NotificationPoster.getDailyChallengeContent(MyApplication.instance, id);
                break;
            case NTF_CATEGORY_LINK_CHEST_WILL_END:
            case NTF_CATEGORY_STAR_CHEST_WILL_END:
                ntPrefKey = NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY;
                title = NotificationPoster.getChestWillEndTitle(MyApplication.instance, sChestType);
                content = NotificationPoster.getChestWillEndContent(MyApplication.instance, sChestType);
                break;
            case NTF_CATEGORY_LINK_CHEST_OPEN:
            case NTF_CATEGORY_STAR_CHEST_OPEN:
                ntPrefKey = NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY;
                title = NotificationPoster.getChestOpenTitle(MyApplication.instance, sChestType);
                content = NotificationPoster.getChestOpenContent(MyApplication.instance, sChestType);
				break;
            case NTF_CATEGORY_WAKEUP:
            default:
                int randomIndex = NotificationUtil.getRandomIndex(3);
                title = NotificationPoster.getWakeupTitle(MyApplication.instance, randomIndex);
                content = NotificationPoster.getWakeupContent(MyApplication.instance, randomIndex);
        }

        NotificationPoster.showNotification(MyApplication.instance, ntfType, title, content);
        NotificationUtil.recordLastNotificationShowTime(ntPrefKey);
    }
}
