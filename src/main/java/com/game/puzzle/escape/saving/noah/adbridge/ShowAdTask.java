/*
 * Runnable that shows one ad id through AdManager.showAdInternal and drops the boolean result.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

final class ShowAdTask implements Runnable {
    final int adId;

    ShowAdTask(int adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.showAdInternal(adId);
    }
}
