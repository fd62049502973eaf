/*
 * Mirrors each animation frame onto the activity's progress bar and percentage label; the animator
 * must produce Integer values or the cast throws.
 */
package com.game.puzzle.escape.saving.noah;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    ProgressAnimatorListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        activity.progressbar.setProgress(value);
        activity.progressTxt.setText(value + "%");
    }
}
