/*
 * Receives SDK callbacks for rewarded ads loaded in AdManager.showRewardedAd and forwards click,
 * reward, close, load and failure to Unity through UnityAdBridge. Load, show and failure clear the
 * id from AdManager.loadedAdIds so the next load for that id is allowed.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

import com.game.puzzle.escape.saving.noah.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

import sdk.core.ads.base.info.AdInfo;
import sdk.core.ads.base.listener.AdListener;
import sdk.core.ads.base.model.Ad;

final class UnityAdListener implements AdListener {
    final int adId;

    UnityAdListener(int adId) {
        this.adId = adId;
    }

    @Override
    public void onAdClicked(Ad ad) {
        UnityAdBridge.onAdClicked(adId);
        // Analytics is skipped when there is no activity, because getInstance is given the
        // activity.
        if (AdManager.getActivity() != null){
            FirebaseAnalyticsHelper.getInstance(AdManager.getActivity());
            FirebaseAnalyticsHelper.sendAdClickEvent(adId);
        }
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
        // Unlike AnalyticsAdListener, showing only clears the id and sends nothing to Unity.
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
        // Failure is always reported to Unity, with no fallback check of any cache.
        UnityAdBridge.onAdFailure(adId);
        AdManager.loadedAdIds.remove(adId);
    }
}
