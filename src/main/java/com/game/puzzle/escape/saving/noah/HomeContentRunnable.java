/*
 * Runnable that calls getHomeContent on the static sPlayerActivity.
 */
package com.game.puzzle.escape.saving.noah;

final class HomeContentRunnable implements Runnable {
  public void run() {
    UnityPlayerActivity.sPlayerActivity.getHomeContent();
  }
}
