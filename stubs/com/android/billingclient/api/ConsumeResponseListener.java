// Stand-in for Play Billing's ConsumeResponseListener (v1 API; outside code not served here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
