/*
 * Runnable posted by UnityAdBridge.logMsg that writes one message at error level under the tag
 * unity_log.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

import android.util.Log;

final class LogTask implements Runnable {
    final String msg;

    LogTask(String msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        Log.e("unity_log", msg);
    }
}
