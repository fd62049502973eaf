/*
 * Drives the splash progress display while SplashStartRunnable's animator counts up to 140. The
 * shown value is capped at 100, and the splash is removed once the end is reached.
 */
package com.game.puzzle.escape.saving.noah;

import android.animation.ValueAnimator;
import android.view.View;

class SplashFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final SplashStartRunnable owner;

    SplashFadeListener(SplashStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        // Values from 101 to 140 still show as full, so 120 displays as 100%.
        if (value > 100) {
            value = 100;
        }
        owner.activity.progressbar.setProgress(value);
        owner.activity.progressTxt.setText(value + "%");
        // The animation runs past 100 so the full bar stays visible briefly before the splash is removed
        if (((Integer) valueAnimator.getAnimatedValue()).intValue() >= 140 && owner.activity.spView != null) {
            // Setting spView to null afterwards makes this block run only once, even if further
            // frames reach 140.
            owner.activity.stopSound();
            owner.activity.spView.setVisibility(View.GONE);
            owner.activity.spView = null;
            h.a.a.i.a("onHideSplash 完成");
        }
    }
}
