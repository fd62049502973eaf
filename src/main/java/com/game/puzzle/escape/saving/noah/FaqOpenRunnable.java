/*
 * Makes the shared activity's FAQ view visible and loads one of two fixed help pages, chosen by
 * faqType.
 */
package com.game.puzzle.escape.saving.noah;

import android.view.View;

final class FaqOpenRunnable implements Runnable {
    final int faqType;

    FaqOpenRunnable(int faqType) {
        this.faqType = faqType;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.mFaqView.setVisibility(View.VISIBLE);
        // Any type other than 1 or 2 leaves the view visible with no new page loaded.
        if (faqType == 1) {
            UnityPlayerActivity.sPlayerActivity.mFaqView.openUrl("http://www.game-help.example/support/title");
        } else if (faqType == 2) {
            UnityPlayerActivity.sPlayerActivity.mFaqView.openUrl("http://www.game-help.example/support/message");
        }
    }
}
