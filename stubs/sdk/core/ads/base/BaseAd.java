// Stand-in for the ads SDK's BaseAd (the maker's SDK, not served here): load puts an ad into
// AdCache and reports onAdLoaded on the main looper; show plays the cached ad (shown, impression,
// closed), removes it and returns whether there was one.
package sdk.core.ads.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import sdk.core.ads.base.info.AdInfo;
import sdk.core.ads.base.listener.AdListener;
import sdk.core.ads.base.model.Ad;

public class BaseAd {
    protected final Context context;
    protected final int adId;
    protected AdListener listener;
    protected long timeout;

    public BaseAd(Context context, int adId) {
        this.context = context;
        this.adId = adId;
    }

    public void setTimeout(long timeoutMs) {
        timeout = timeoutMs;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final Ad ad = new Ad(adId, listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                store(ad);
                if (ad.getListener() != null) {
                    ad.getListener().onAdLoaded(new AdInfo(adId));
                }
            }
        });
    }

    public boolean show(ViewGroup container) {
        Ad ad = AdCache.getInstance().remove(adId);
        if (ad == null) {
            return false;
        }
        play(ad, false);
        return true;
    }

    protected void store(Ad ad) {
        AdCache.getInstance().put(adId, ad);
    }

    protected void play(Ad ad, boolean rewarded) {
        AdListener target = listener != null ? listener : ad.getListener();
        if (target == null) {
            return;
        }
        target.onAdShown(ad);
        target.onAdImpression(ad);
        if (rewarded) {
            target.onAdCompleted();
            target.onRewarded();
        }
        target.onAdClosed();
    }
}
