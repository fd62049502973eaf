package com.game.puzzle.escape.saving.noah.adbridge;

final class ShowAdTask implements Runnable {
    final int level;

    ShowAdTask(int level) {
        this.level = level;
    }

    @Override
    public void run() {
        // The success flag from showAdInternal is not passed on to anyone.
        AdManager.showAdInternal(level);
    }
}
