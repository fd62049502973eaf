/*
 * Starts an 800 ms integer animation from the bar's current progress up to 140, with
 * SplashFadeListener updating the display and hiding the splash at the end.
 */
package com.game.puzzle.escape.saving.noah;

import android.animation.ValueAnimator;

class SplashStartRunnable implements Runnable {
    final UnityPlayerActivity activity;

    SplashStartRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ValueAnimator va = ValueAnimator.ofInt(activity.progressbar.getProgress(), 140).setDuration(800);
        va.addUpdateListener(new SplashFadeListener(this));
        va.start();
    }
}
