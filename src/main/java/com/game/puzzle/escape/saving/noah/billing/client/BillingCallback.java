package com.game.puzzle.escape.saving.noah.billing.client;

/**
 * What the owner of a BillingManager offers the purchase handling.
 */
public interface BillingCallback {
    void onPurchaseSuccess(String sku);

    void notifyBillingManagerReady();

    BillingManager getBillingManager();
}
