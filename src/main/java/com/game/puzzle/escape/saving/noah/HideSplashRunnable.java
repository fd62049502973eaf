/*
 * Calls the activity's onHideSplash and discards any exception it throws, so the thread running it
 * carries on.
 */
package com.game.puzzle.escape.saving.noah;

class HideSplashRunnable implements Runnable {
    final UnityPlayerActivity activity;

    HideSplashRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.onHideSplash();
        } catch (Exception e) {
        }
    }
}
