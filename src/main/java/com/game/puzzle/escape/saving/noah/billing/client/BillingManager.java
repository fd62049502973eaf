/*
 * Wraps the Play BillingClient for one activity: the constructor builds the client with itself as
 * purchase listener and starts connecting, then calls the listener's onBillingReady once setup
 * answers OK. Every request (purchase flow, SKU query, consume) goes through
 * executeServiceRequest, which runs it at once when connected, or reconnects and runs it when that
 * setup succeeds. Purchase results reach BillingStateListener.onPurchasesUpdated, where null
 * stands for no purchases, whether the flow failed to launch or the update was not OK.
 */
package com.game.puzzle.escape.saving.noah.billing.client;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Wraps the BillingClient: connects on creation, then runs each request once connected and hands
 * purchases and consume results to its BillingStateListener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private final Activity mActivity;
    private final BillingStateListener mListener;
    private final BillingClient mBillingClient;
    /**
     * Set true only by an OK setup and false by a disconnect; a failed setup leaves it as it was.
     */
    private boolean mIsServiceConnected;

    public BillingManager(Activity activity, BillingStateListener listener) {
        mActivity = activity;
        mListener = listener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                mListener.onBillingReady();
            }
        });
    }

    public void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // On a non-OK code the runnable is neither run nor kept, so the request that asked
                // for this connection is dropped.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
            }
        });
    }

    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            // Example: after a disconnect, consume first reconnects and consumes only if that
            // setup returns OK.
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    public void initiatePurchaseFlow(final String sku, final String type) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSku(sku)
                        .setType(type)
                        .build();
                int responseCode = mBillingClient.launchBillingFlow(mActivity, params);
                // A flow that could not start never reports back, so report no purchases now.
                if (responseCode != BillingClient.BillingResponse.OK) {
                    mListener.onPurchasesUpdated(null);
                }
            }
        });
    }

    public void querySkuDetailsAsync(final String type, final List<String> skus,
                                     final SkuDetailsResponseListener listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(skus)
                        .setType(type)
                        .build();
                // The listener gets the answer from BillingClient directly, not through mListener.
                mBillingClient.querySkuDetailsAsync(params, listener);
            }
        });
    }

    public void consume(final String token) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.consumeAsync(token, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int responseCode, String purchaseToken) {
                        // Passed on with the token the client returns, in token-then-code order.
                        mListener.onConsumeResult(purchaseToken, responseCode);
                    }
                });
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only an OK answer carries purchases; cancelled and failed flows report none.
        if (responseCode == BillingClient.BillingResponse.OK) {
            // An OK update's list is passed on as received.
            mListener.onPurchasesUpdated(purchases);
        } else {
            mListener.onPurchasesUpdated(null);
        }
    }

    public interface BillingStateListener {
        void onBillingReady();

        void onConsumeResult(String token, int result);

        void onPurchasesUpdated(List<Purchase> list);
    }
}
