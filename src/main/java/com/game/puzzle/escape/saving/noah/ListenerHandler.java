/*
 * For message what 1, passes the String payload to the activity's current verify listener as
 * onConsumed.
 */
package com.game.puzzle.escape.saving.noah;

import android.os.Handler;
import android.os.Message;

class ListenerHandler implements Handler.Callback {
  ListenerHandler(UnityPlayerActivity act) {
    activity = act;
  }
  final UnityPlayerActivity activity;

  public boolean handleMessage(Message msg) {
    if (msg.what == 1 && activity.mVerifyListener != null) {
      activity.mVerifyListener.onConsumed((String) msg.obj);
    }
    // Returning false lets the Handler's own handleMessage run too.
    return false;
  }
}
