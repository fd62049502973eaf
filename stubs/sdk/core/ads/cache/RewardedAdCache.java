// Stand-in for the ads SDK's RewardedAdCache (the maker's SDK, not served here): the loaded
// rewarded ads by id.
package sdk.core.ads.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.ads.base.model.Ad;

public class RewardedAdCache {
    private static final Map<Integer, Ad> ads = new ConcurrentHashMap<>();

    public static Ad get(int adId) {
        return ads.get(adId);
    }

    public static void put(int adId, Ad ad) {
        ads.put(adId, ad);
    }

    public static Ad remove(int adId) {
        return ads.remove(adId);
    }
}
