/*
 * Maps product ids to fixed USD prices and reports purchases. The price goes to the game's event
 * logger as a string and to the application's lifetime-value record scaled by 1000.
 */
package com.game.puzzle.escape.saving.noah.analytics;

import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.MyApplication;
import com.game.puzzle.escape.saving.noah.UnityPlayerActivity;
import com.game.puzzle.escape.saving.noah.util.EventLogUtils;

public class PurchasePrices {
    
    /**
     * Matching is exact and case-sensitive. Unknown ids and null fall back to 0.99.
     */
    public static float getPrice(String productID) {
        float price = 0.99f;
        if (TextUtils.equals(productID, "coin_1")) {
            price = 0.99f;
        } else if (TextUtils.equals(productID, "coin_2")) {
            price = 1.99f;
        } else if (TextUtils.equals(productID, "coin_5")) {
            price = 4.99f;
        } else if (TextUtils.equals(productID, "coin_10")) {
            price = 9.99f;
        } else if (TextUtils.equals(productID, "coin_20")) {
            price = 19.99f;
        } else if (TextUtils.equals(productID, "coin_40")) {
            price = 39.99f;
        } else if (TextUtils.equals(productID, "beginner_bundle")) {
            price = 2.99f;
        } else if (TextUtils.equals(productID, "big_bundle")) {
            price = 6.99f;
        } else if (TextUtils.equals(productID, "super_bundle")) {
            price = 12.99f;
        } else if (TextUtils.equals(productID, "mega_bundle")) {
            price = 24.99f;
        } else if (TextUtils.equals(productID, "giant_bundle")) {
            price = 49.99f;
        } else if (TextUtils.equals(productID, "vip_bundle")) {
            price = 99.99f;
        }
        return price;
    }

    /**
     * UnityPlayerActivity.sPlayerActivity and MyApplication.instance must both be set before this
     * is called. For example, "coin_5" logs "4.99" and records about 4990.
     */
    public static void reportPurchase(String productID) {
        float price = PurchasePrices.getPrice(productID);
        EventLogUtils.logPurchase(UnityPlayerActivity.sPlayerActivity.mEventLogger, String.valueOf(price));
        MyApplication.instance.recordLtv(price * 1000);
    }
    
}
