// Stand-in for Play Billing's PurchasesUpdatedListener (v1 API; outside code not served here).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
