/*
 * Two-way link between Unity and the Java ad code. Show, load and log requests from Unity are
 * wrapped in SafeRunnable and posted to the UI thread of UnityPlayerActivity.sPlayerActivity, and
 * are dropped when there is no activity. The status queries call AdManager directly on the
 * caller's thread. The on* methods go the other way, sending the ad id as a string to the OnAd*
 * methods of the GameMaster(Clone)/AdBridge object through UnitySendMessage.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

import android.app.Activity;

import com.game.puzzle.escape.saving.noah.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UnityAdBridge {
    public static void showAd(int adId) {
        // Returns before the ad is shown, and the show result never comes back through this
        // method.
        runSafelyOnUiThread(new ShowAdTask(adId));
    }

    public static void loadAd(int adId) {
        runSafelyOnUiThread(new LoadAdTask(adId));
    }

    public static void logMsg(String msg) {
        runSafelyOnUiThread(new LogTask(msg));
    }

    public static boolean isAdLoadedWhenShow(int adId) {
        return AdManager.isAdLoadedWhenShow(adId);
    }

    private static void runSafelyOnUiThread(Runnable runnable) {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        // With no activity there is no UI thread to post to, so the request is lost without any
        // error reaching Unity.
        if (activity == null)
            return;
        activity.runOnUiThread(new SafeRunnable(runnable));
    }

    public static void onAdLoaded(int adId) {
        // Example: onAdLoaded(4) calls OnAdLoaded with the string "4". The object path must match
        // the Unity scene hierarchy or the message is not delivered.
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/AdBridge", "OnAdLoaded", String.valueOf(adId));
    }

    public static void onAdFailure(int adId) {
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/AdBridge", "OnAdFailure", String.valueOf(adId));
    }

    public static void onAdClosed(int adId) {
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/AdBridge", "OnAdClosed", String.valueOf(adId));
    }

    public static void onAdClicked(int adId) {
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/AdBridge", "OnAdClicked", String.valueOf(adId));
    }

    public static void onAdRewarded(int adId) {
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/AdBridge", "OnAdRewarded", String.valueOf(adId));
    }

    public static boolean isAdLoaded(int adId) {
        return AdManager.isAdLoadedInternal(adId);
    }

    public static boolean isLoadAdOnVideoClose(int adId) {
        return AdManager.shouldLoadOnVideoClose(adId);
    }
}
