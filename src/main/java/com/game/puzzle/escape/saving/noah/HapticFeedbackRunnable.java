/*
 * Plays a virtual-key haptic pulse on the shared activity's hidden view.
 */
package com.game.puzzle.escape.saving.noah;

import android.view.HapticFeedbackConstants;

final class HapticFeedbackRunnable implements Runnable {
    HapticFeedbackRunnable() {
    }

    @Override
    public void run() {
        // Any exception is swallowed, so a failed vibration never reaches the thread running this
        // task.
        try {
            // Does nothing when the activity or its hidden view is not yet set.
            if (!(UnityPlayerActivity.sPlayerActivity == null || UnityPlayerActivity.sPlayerActivity.hiddenView == null)) {
                // Both ignore-setting flags, so feedback plays even when view or system haptics
                // are off.
                UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } catch (Exception e) {
        }
    }
}
