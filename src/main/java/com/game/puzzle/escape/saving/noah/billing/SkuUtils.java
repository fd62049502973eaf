package com.game.puzzle.escape.saving.noah.billing;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The SKU roles among the products that PurchasePrices knows: the beginner bundle is the starter
 * pack, and the VIP bundle is the one that removes ads.
 */
public class SkuUtils {
    private static final String REMOVE_ADS_SKU = "vip_bundle";

    private static final List<String> STARTER_PACK_SKUS =
            Collections.unmodifiableList(Arrays.asList("beginner_bundle"));

    public static boolean isRemoveAdsSku(String sku) {
        return REMOVE_ADS_SKU.equals(sku);
    }

    public static List<String> getStarterPackSkus() {
        return STARTER_PACK_SKUS;
    }
}
