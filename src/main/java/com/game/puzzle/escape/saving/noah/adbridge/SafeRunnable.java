/*
 * Wraps another Runnable so that any Exception it throws is printed and swallowed rather than
 * reaching the thread running it, such as the UI thread in UnityAdBridge. Errors that are not
 * Exceptions still propagate.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

final class SafeRunnable implements Runnable {
    final Runnable runnable;

    SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
