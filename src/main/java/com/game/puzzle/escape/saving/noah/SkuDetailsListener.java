/*
 * Receives billing SKU detail lookups and passes the list to the activity only on response code 0;
 * any other code drops the result silently.
 */
package com.game.puzzle.escape.saving.noah;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
        switch (responseCode) {
            // Code 0 is the billing library's OK response.
            case 0:
                activity.addSkuDetails(list);
                return;
            default:
                return;
        }
    }
}
