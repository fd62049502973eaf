/*
 * Runnable that starts an "inapp" purchase of the stored product id on the static sPlayerActivity.
 */
package com.game.puzzle.escape.saving.noah;

final class PurchaseRunnable implements Runnable {
  PurchaseRunnable(String id) {
    productId = id;
  }
  final String productId;

  public void run() {
    UnityPlayerActivity.sPlayerActivity.purchase(productId, "inapp");
  }
}
