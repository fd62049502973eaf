/*
 * Writes each Integer animation value to the activity's progress bar and shows it as a percentage,
 * so a value of 42 is displayed as 42%.
 */
package com.game.puzzle.escape.saving.noah;

import android.animation.ValueAnimator;

class ProgressAnimatorListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    ProgressAnimatorListenerAlt(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        activity.progressbar.setProgress(value);
        activity.progressTxt.setText(value + "%");
    }
}
