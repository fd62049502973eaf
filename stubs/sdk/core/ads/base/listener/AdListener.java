// Stand-in for the ads SDK's AdListener (the maker's SDK, not served here): the callbacks of an ad.
package sdk.core.ads.base.listener;

import org.json.JSONObject;

import sdk.core.ads.base.info.AdInfo;
import sdk.core.ads.base.model.Ad;

public interface AdListener {
    void onAdClicked(Ad ad);

    void onAdStateChanged(Ad ad, int state, JSONObject object);

    void onAdImpression(Ad ad);

    void onRewarded();

    void onAdCompleted();

    void onAdClosed();

    void onAdShown(Ad ad);

    void onAdLoaded(AdInfo adInfo);

    void onAdEvent(int code, String msg, String unitId);

    void onAdFailed(int code);
}
