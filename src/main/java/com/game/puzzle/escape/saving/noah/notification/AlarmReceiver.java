/*
 * On an alarm broadcast, shows an instant wakeup through InstantWakeupHelper whenever the game
 * activity is absent or not running. It sets mWakeUpBackground only when the activity exists but
 * is not running.
 */
package com.game.puzzle.escape.saving.noah.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.puzzle.escape.saving.noah.UnityPlayerActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UnityPlayerActivity.sPlayerActivity == null || !UnityPlayerActivity.mIsRunning) {
            InstantWakeupHelper.showInstantWakeup(context);
            if (UnityPlayerActivity.sPlayerActivity != null && !UnityPlayerActivity.mIsRunning) {
                UnityPlayerActivity.mWakeUpBackground = true;
            }
        }
    }
}
