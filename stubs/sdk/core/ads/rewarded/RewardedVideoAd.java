// Stand-in for the ads SDK's RewardedVideoAd (the maker's SDK, not served here): load puts an ad
// into RewardedAdCache and reports onAdLoaded on the main looper; show plays the cached ad (shown,
// impression, completed, rewarded, closed), removes it and returns whether there was one.
package sdk.core.ads.rewarded;

import android.content.Context;

import sdk.core.ads.base.BaseAd;
import sdk.core.ads.base.model.Ad;
import sdk.core.ads.cache.RewardedAdCache;

public class RewardedVideoAd extends BaseAd {
    public RewardedVideoAd(Context context, int adId) {
        super(context, adId);
    }

    public boolean show() {
        Ad ad = RewardedAdCache.remove(adId);
        if (ad == null) {
            return false;
        }
        play(ad, true);
        return true;
    }

    @Override
    protected void store(Ad ad) {
        RewardedAdCache.put(adId, ad);
    }
}
