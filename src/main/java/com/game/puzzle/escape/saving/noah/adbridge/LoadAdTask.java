package com.game.puzzle.escape.saving.noah.adbridge;

final class LoadAdTask implements Runnable {
    /**
     * Despite the name, this holds the ad id passed to UnityAdBridge.loadAd.
     */
    final int level;

    LoadAdTask(int level) {
        this.level = level;
    }

    @Override
    public void run() {
        AdManager.loadAdInternal(level);
    }
}
