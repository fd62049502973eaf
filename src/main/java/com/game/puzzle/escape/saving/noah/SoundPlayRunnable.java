/*
 * Wraps the activity's playSound call as a Runnable so it can be posted or scheduled.
 */
package com.game.puzzle.escape.saving.noah;

class SoundPlayRunnable implements Runnable {
    final UnityPlayerActivity activity;

    SoundPlayRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playSound();
    }
}
