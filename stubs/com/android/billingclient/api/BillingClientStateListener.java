// Stand-in for Play Billing's BillingClientStateListener (v1 API; outside code not served here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
