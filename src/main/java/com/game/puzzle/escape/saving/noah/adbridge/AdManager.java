/*
 * Starts, shows and checks ads by numeric id for the game, using the activity in
 * UnityPlayerActivity.sPlayerActivity and only while the network is available. Ids 1, 2, 4, 5 and
 * 6 use RewardedVideoAd with a UnityAdListener. Other ids use BaseAd with a 30-second timeout and
 * an AnalyticsAdListener. The shared loadedAdIds set marks ids whose load has started:
 * loadAdInternal adds an id after calling load, and the listeners remove it on load, show or
 * failure. A repeat load for a marked id is dropped until then.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

import android.app.Activity;
import android.view.ViewGroup;

import sdk.core.ads.base.AdCache;
import sdk.core.ads.base.BaseAd;
import sdk.core.ads.base.listener.AdListener;
import sdk.core.ads.cache.RewardedAdCache;
import sdk.core.ads.rewarded.RewardedVideoAd;
import sdk.core.common.device.DeviceUtils;

import com.game.puzzle.escape.saving.noah.UnityPlayerActivity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdManager {
    // 正在加载中的广告id
    static Set<Integer> loadedAdIds = new CopyOnWriteArraySet<>();

    public static void loadAdInternal(int adId) {
        if (getActivity() == null)
            return;

        if (!DeviceUtils.isNetworkAvailable(getActivity()))
            return;

        // The contains check and the later add both run under this lock, so two calls for the same
        // id cannot both start a load.
        synchronized (loadedAdIds) {
            if (loadedAdIds.contains(adId))
                return;

            // Rewarded ids go to showRewardedAd, which loads rather than shows and marks the id
            // itself while this lock is still held.
            if (isRewardedType(adId)) {
                showRewardedAd(adId);
            } else {
                BaseAd baseAd = new BaseAd(getActivity(), adId);
                baseAd.setTimeout(30 * 1000L);
                AdListener listener = new AnalyticsAdListener(adId);
                baseAd.setListener(listener);
                baseAd.load();
                loadedAdIds.add(adId);
            }
        }
    }

    public static boolean showAdInternal(int adId) {
        if (getActivity() == null)
            return false;
        if (!DeviceUtils.isNetworkAvailable(getActivity()))
            return false;

        if (isRewardedType(adId)) {
            // Each call builds a new wrapper by id instead of reusing an instance from
            // loadAdInternal, and the result of show is returned unchanged.
            RewardedVideoAd ad = new RewardedVideoAd(getActivity(), adId);
            return ad.show();
        } else {
            BaseAd ad = new BaseAd(getActivity(), adId);
            return ad.show((ViewGroup) null);
        }
    }

    private static void showRewardedAd(int adId) {
        if (getActivity() == null)
            return;
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(getActivity(), adId);
        AdListener listener = new UnityAdListener(adId);
        rewardedVideoAd.setListener(listener);
        rewardedVideoAd.load();
        loadedAdIds.add(adId);
    }

    public static boolean isAdLoadedInternal(int adId) {
        if (getActivity() == null)
            return false;
        if (!DeviceUtils.isNetworkAvailable(getActivity()))
            return false;

        if (isRewardedType(adId)) {
            // A rewarded id that misses the rewarded cache falls through to the general AdCache,
            // so a hit in either cache counts as loaded.
            if (RewardedAdCache.get(adId) != null) {
                return true;
            }
        }

        return AdCache.getInstance().get(adId) != null;
    }

    static Activity getActivity() {
        return UnityPlayerActivity.sPlayerActivity;
    }

    /**
     * Example: isRewardedType(4) is true, while isRewardedType(3) is false, so id 3 takes the
     * BaseAd path with AnalyticsAdListener.
     */
    public static boolean isRewardedType(int adId) {
        return adId == 1
                || adId == 4
                || adId == 5
                || adId == 6
                || adId == 2;
    }

    public static boolean isAdLoadedWhenShow(int adId) {
        return isAdLoadedInternal(adId);
    }

    /**
     * Returns true for every id, and the adId argument is never read.
     */
    public static boolean shouldLoadOnVideoClose(int adId) {
        return true;
    }

}
