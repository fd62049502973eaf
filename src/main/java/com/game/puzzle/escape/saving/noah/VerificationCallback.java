/*
 * Handles the verification outcomes for one purchase, holding its product id and developer
 * payload. Every outcome consumes the token. onFailed and an accepted timeout register the token
 * in the owner's pendingSkus, so onConsumeResult later reports success. Cheating and a rejected
 * timeout report failure at once. The owner's verifyFailed flag is written in onFailed and
 * onCheated and read in onConsumed.
 */
package com.game.puzzle.escape.saving.noah;

import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;
import com.game.puzzle.escape.saving.noah.analytics.PurchasePrices;

class VerificationCallback implements PurchaseManager.PurchaseListener {
  VerificationCallback(PurchaseManager host, String pid, String tag) {
    owner = host;
    sku = pid;
    developerPayload = tag;
  }
  final PurchaseManager owner;
  final String sku;
  final String developerPayload;

  @Override
  public void onFailed(String token, int code) {
    owner.pendingSkus.put(token, sku);
    owner.billingManager.getBillingManager().consume(token);
    AnalyticsHelper.sendRealTimeEvents("verification",
        "valid", sku + "@" + token + "@" + developerPayload + "@" + code);
    PurchasePrices.reportPurchase(sku);
    // Reset to false here, so a cheating result earlier no longer blocks a later timeout from
    // being accepted.
    owner.verifyFailed = false;
  }
  @Override
  public void onCheated(String token, int code) {
    owner.billingManager.getBillingManager().consume(token);
    owner.notifyPaymentFailure();
    AnalyticsHelper.sendRealTimeEvents("verification",
        "cheating", sku + "@" + token + "@" + developerPayload + "@" + code);
    owner.verifyFailed = true;
  }
  @Override
  public void onConsumed(String token) {
    // A timeout is accepted only if no cheating result is recorded and the payload is empty or
    // starts with "GPA": "GPA.12" passes, "XYZ" fails.
    if (!owner.verifyFailed
        && (TextUtils.isEmpty(developerPayload) || developerPayload.startsWith("GPA"))) {
      owner.pendingSkus.put(token, sku);
      owner.billingManager.getBillingManager().consume(token);
      PurchasePrices.reportPurchase(sku);
      AnalyticsHelper.sendRealTimeEvents("verification",
          "timeout_as_succ", sku + "@" + token + "@" + developerPayload);
    } else {
      owner.billingManager.getBillingManager().consume(token);
      owner.notifyPaymentFailure();
      AnalyticsHelper.sendRealTimeEvents("verification",
          "timeout_as_fail", sku + "@" + token + "@" + developerPayload);
    }
  }
}
