// Stand-in for the ads SDK's Ad (the maker's SDK, not served here): a loaded ad held in a cache,
// with the listener of the load that got it.
package sdk.core.ads.base.model;

import sdk.core.ads.base.listener.AdListener;

public class Ad {
    private final int adId;
    private final AdListener listener;

    public Ad(int adId, AdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public int getAdId() {
        return adId;
    }

    public AdListener getListener() {
        return listener;
    }
}
