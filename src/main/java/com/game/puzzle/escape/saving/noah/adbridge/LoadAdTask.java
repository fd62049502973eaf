/*
 * Runnable that UnityAdBridge posts to the UI thread to start loading one ad id through
 * AdManager.loadAdInternal.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

final class LoadAdTask implements Runnable {
    final int adId;

    LoadAdTask(int adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.loadAdInternal(adId);
    }
}
