/*
 * Routes billing updates from BillingManager to Unity's PaymentController. Remove-ads items
 * complete at once. Other purchases are consumed directly when verification is off, or are sent to
 * server verification through the activity with a VerificationCallback. A consume result looks up
 * its product by token in pendingSkus and reports success or failure. The paused flag marks a
 * purchase flow in progress, and pendingSkus and verifyFailed are shared with
 * VerificationCallback.
 */
package com.game.puzzle.escape.saving.noah;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;
import com.game.puzzle.escape.saving.noah.billing.SkuUtils;
import com.game.puzzle.escape.saving.noah.billing.client.BillingCallback;
import com.game.puzzle.escape.saving.noah.billing.client.BillingManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseManager implements BillingManager.BillingStateListener {
    /**
     * Set by pauseHandling and cleared by resumeHandling, which notifyPaymentFailure and
     * starter-pack deliveries also call.
     */
    private boolean paused;
    /**
     * Tokens already sent to verification, so a repeated token is not verified twice. No code here
     * ever removes entries.
     */
    private ArrayList<String> verifyingSkus;
    /**
     * Maps purchase token to product id for tokens sent to consume; onConsumeResult reads it back.
     * Created lazily in verifyPurchase.
     */
    HashMap<String, String> pendingSkus;
    /**
     * Written by VerificationCallback; true after a cheating result, which makes a later timeout
     * count as failure.
     */
    boolean verifyFailed;
    BillingCallback billingManager;

    public PurchaseManager(BillingCallback owner) {
        billingManager = owner;
    }

    public void resumeHandling() {
        paused = false;
    }

    private void onPurchaseComplete(String p) {
        deliverSuccess(p);
        billingManager.onPurchaseSuccess(p);
    }

    public void pauseHandling() {
        paused = true;
    }

    @Override
    public void onBillingReady() {

        billingManager.notifyBillingManagerReady();
    }

    @Override
    public void onConsumeResult(String token, int result) {
        // Success requires result 0 and a registered token. Any other code, or an unknown token,
        // ends in a payment failure.
        if (result == 0 && pendingSkus != null) {
            String p = pendingSkus.get(token);
            if (p != null) {
                onPurchaseComplete(p);
                return;
            }
        }
        notifyPaymentFailure();
    }

    public void notifyPaymentFailure() {
        UnityPlayer.UnitySendMessage("GameMaster(Clone)/PaymentController", "PaymentFailure", "");
        resumeHandling();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        // An empty or null update counts as a failure only while a purchase flow is in progress.
        if (list == null || list.size() == 0) {
            if (paused) {
                notifyPaymentFailure();
            }
            return;
        }
        // Comma-joined product ids, e.g. "a,b,", sent as a single analytics event after the loop.
        String collect = "";
        for (final Purchase m : list) {
            String productId = m.getSku();
            String token = m.getPurchaseToken();
            collect += productId + ",";

            // Remove-ads items skip verification and consumption and complete immediately.
            if (SkuUtils.isRemoveAdsSku(productId)) {
                if (UnityPlayerActivity.sPlayerActivity != null) {
                    UnityPlayerActivity.getRemoveAdsUnlocked();
                }
                onPurchaseComplete(productId);
                continue;
            }
            verifyPurchase(productId, token, m.getDeveloperPayload());
        }
        if (!TextUtils.isEmpty(collect)) {
            AnalyticsHelper.sendRealTimeEvents("pay",
                    "onPurchasesUpdated", collect);
        }
    }

    private void deliverSuccess(String productId) {
        boolean starterPack = SkuUtils.getStarterPackSkus()
                .contains(productId);
        // Non-starter items always reach Unity. Starter packs reach it only while paused, and they
        // always clear the paused flag afterwards.
        if (paused || !starterPack) {
            AnalyticsHelper.sendRealTimeEvents("pay", productId, "consume");
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/PaymentController",
                    "PaymentSuccess", productId);
        }
        if (starterPack) {
            resumeHandling();
        }
    }

    public void verifyPurchase(String productId, final String purchaseToken, String developerPayload) {
        if (pendingSkus == null) {
            pendingSkus = new HashMap<>();
        }
        // With verification off, the token is registered and consumed at once, so success arrives
        // through onConsumeResult.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            pendingSkus.put(purchaseToken, productId);
            billingManager.getBillingManager().consume(purchaseToken);
            return;
        }
        // The duplicate check runs only when the list already exists; the first call just creates
        // the list.
        if (this.verifyingSkus == null) {
            verifyingSkus = new ArrayList<>();
        } else if (verifyingSkus.contains(purchaseToken)) {
            return;
        }
        verifyingSkus.add(purchaseToken);
        AnalyticsHelper.sendRealTimeEvents("verification", "check",
                productId + "@" + purchaseToken + "@" + developerPayload);
        // Type 1 selects the consumptionState branch of VerifyTask's result mapping.
        int productType = 1;

        UnityPlayerActivity.sPlayerActivity.verifyIap(
                productType, productId, purchaseToken,
                new VerificationCallback(this, productId, developerPayload));
    }

    /**
     * Outcome of a server verification. VerificationCallback implements it, and VerifyTask and
     * ListenerHandler call it.
     */
    public interface PurchaseListener {
        void onFailed(String sku, int errorCode);

        void onConsumed(String sku);

        void onCheated(String sku, int errorCode);
    }
}
