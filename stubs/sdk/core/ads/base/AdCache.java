// Stand-in for the ads SDK's AdCache (the maker's SDK, not served here): the loaded ads by id.
package sdk.core.ads.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.ads.base.model.Ad;

public class AdCache {
    private static final AdCache instance = new AdCache();

    private final Map<Integer, Ad> ads = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    public Ad get(int adId) {
        return ads.get(adId);
    }

    public void put(int adId, Ad ad) {
        ads.put(adId, ad);
    }

    public Ad remove(int adId) {
        return ads.remove(adId);
    }
}
