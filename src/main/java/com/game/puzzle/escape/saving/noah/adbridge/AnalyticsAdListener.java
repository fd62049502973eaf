/*
 * Receives SDK callbacks for a non-rewarded ad created in AdManager.loadAdInternal and forwards
 * them to Unity through UnityAdBridge under the same ad id. Load, show and failure each clear the
 * id from AdManager.loadedAdIds so a later load for it can start. Clicks are also sent to
 * FirebaseAnalyticsHelper.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

import com.game.puzzle.escape.saving.noah.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

import sdk.core.ads.base.AdCache;
import sdk.core.ads.base.info.AdInfo;
import sdk.core.ads.base.listener.AdListener;
import sdk.core.ads.base.model.Ad;

final class AnalyticsAdListener implements AdListener {
    final int adId;

    AnalyticsAdListener(int adId) {
        this.adId = adId;
    }

    @Override
    public void onAdClicked(Ad ad) {
        UnityAdBridge.onAdClicked(adId);
        // The returned instance is discarded, and this call runs before the static
        // sendAdClickEvent even when the activity is null.
        FirebaseAnalyticsHelper.getInstance(AdManager.getActivity());
        FirebaseAnalyticsHelper.sendAdClickEvent(adId);
    }

    @Override
    public void onAdStateChanged(Ad ad, int state, JSONObject object) {
    }

    @Override
    public void onAdImpression(Ad ad) {
    }

    @Override
    public void onRewarded() {
        UnityAdBridge.onAdRewarded(adId);
    }

    @Override
    public void onAdCompleted() {
    }

    @Override
    public void onAdClosed() {
        UnityAdBridge.onAdClosed(adId);
    }

    @Override
    public void onAdShown(Ad ad) {
        // Showing is reported to Unity as a load, not as a separate event.
        UnityAdBridge.onAdLoaded(adId);
        AdManager.loadedAdIds.remove(adId);
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        UnityAdBridge.onAdLoaded(adId);
        AdManager.loadedAdIds.remove(adId);
    }

    @Override
    public void onAdEvent(int code, String msg, String unitId) {
    }

    @Override
    public void onAdFailed(int code) {
        // 加载失败时若缓存中已有广告，仍按已加载处理
        if (AdCache.getInstance().get(adId) != null) {
            UnityAdBridge.onAdLoaded(adId);
        } else {
            UnityAdBridge.onAdFailure(adId);
        }
        // The id is cleared on both outcomes so that it does not stay blocked in loadedAdIds.
        AdManager.loadedAdIds.remove(adId);
    }
}
