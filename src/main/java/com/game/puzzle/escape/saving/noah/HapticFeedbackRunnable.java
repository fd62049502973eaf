package com.game.puzzle.escape.saving.noah;

final class HapticFeedbackRunnable implements Runnable {
    HapticFeedbackRunnable() {
    }

    @Override
    public void run() {
        try {
            if (!(UnityPlayerActivity.sPlayerActivity == null || UnityPlayerActivity.sPlayerActivity.hiddenView == null)) {
                // Flags 3 sets both ignore-setting flags, so feedback plays even when view or
                // system haptics are off.
                UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(1, 3);
            }
        } catch (Exception e) {
        }
    }
}
