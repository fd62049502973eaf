/*
 * Wraps another Runnable so that any exception it throws is printed instead of propagating to the
 * running thread.
 */
package com.game.puzzle.escape.saving.noah;

final class SafeRunnable implements Runnable {
    final Runnable runnable;

    SafeRunnable(Runnable input) {
        runnable = input;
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
