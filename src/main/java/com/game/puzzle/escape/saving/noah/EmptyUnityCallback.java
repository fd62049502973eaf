/*
 * Provides an FbInfoCallback whose ready and failed notifications both do nothing; it only holds a
 * reference to the activity.
 */
package com.game.puzzle.escape.saving.noah;

class EmptyUnityCallback implements UnityPlayerActivity.FbInfoCallback {
    final UnityPlayerActivity activity;

    EmptyUnityCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFbInfoReady() {
    }

    @Override
    public void onFbInfoFailed() {
    }
}
