/*
 * Robolectric tests for the ad bridge and lifetime-value reporting: loading and showing ads sends
 * AdBridge messages to Unity, rewarded types also get a reward message, a second load for an id
 * still loading is dropped, and ad revenue crossing the threshold logs one Firebase and one
 * Facebook event, but only within seven days of install. The @After hook restores remote config
 * defaults and removes the cached ads 1 and 7 so tests do not see each other's state.
 */
package com.game.puzzle.escape.saving.noah;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.puzzle.escape.saving.noah.adbridge.AdManager;
import com.game.puzzle.escape.saving.noah.adbridge.UnityAdBridge;
import com.game.puzzle.escape.saving.noah.config.RemoteConfigHelper;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

import sdk.core.ads.base.AdCache;
import sdk.core.ads.cache.RewardedAdCache;
import sdk.core.ads.event.AdRevenueEvent;

public class AdsAndLtvTest extends AppTestBase {
    private static final String AD = "GameMaster(Clone)/AdBridge.";

    @After
    public void reset() {
        RemoteConfigHelper.init();
        RewardedAdCache.remove(1);
        AdCache.getInstance().remove(7);
    }

    @Test
    public void adsReachUnityAndShopClickReachesFirebase() {
        startActivity();
        UnityAdBridge.loadAd(6);
        waitForMessage(AD + "OnAdLoaded 6");
        assertTrue(UnityAdBridge.isAdLoaded(6) && UnityAdBridge.isAdLoadedWhenShow(6));
        assertTrue(UnityAdBridge.isLoadAdOnVideoClose(6));
        RewardedAdCache.get(6).getListener().onAdClicked(RewardedAdCache.get(6));
        assertTrue(unityMessages().contains(AD + "OnAdClicked 6"));
        // A click on ad 6 is also logged to Firebase as shop_ad_click, once.
        assertEquals(1, count("FirebaseAnalytics", "event shop_ad_click"));
        UnityAdBridge.showAd(6);
        waitForMessage(AD + "OnAdClosed 6");
        assertTrue(unityMessages().contains(AD + "OnAdRewarded 6"));
        // A shown ad no longer counts as loaded.
        assertFalse(UnityAdBridge.isAdLoaded(6));

        UnityAdBridge.loadAd(3);
        waitForMessage(AD + "OnAdLoaded 3");
        UnityAdBridge.showAd(3);
        waitForMessage(AD + "OnAdClosed 3");
        // Type 3 is not rewarded, so closing it sends no OnAdRewarded.
        assertFalse(unityMessages().contains(AD + "OnAdRewarded 3"));
        UnityAdBridge.logMsg("from unity");
        waitFor(() -> count("unity_log", "from unity") == 1);
    }

    @Test
    public void rewardedIdsAndInFlightLoads() {
        startActivity();
        for (int id = 0; id < 8; id++) {
            // Among ids 0 to 7, exactly 1, 2, 4, 5 and 6 are rewarded.
            assertEquals("id " + id, id == 1 || id == 2 || id == 4 || id == 5 || id == 6,
                    AdManager.isRewardedType(id));
        }
        AdManager.loadAdInternal(1);
        // The second load of an id still loading is ignored, so each id reports a single
        // OnAdLoaded.
        AdManager.loadAdInternal(1);
        AdManager.loadAdInternal(7);
        AdManager.loadAdInternal(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("Unity", AD + "OnAdLoaded 1"));
        assertEquals(1, count("Unity", AD + "OnAdLoaded 7"));
        // Once the first load has finished, a new load of the same id is accepted again.
        AdManager.loadAdInternal(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a finished load frees the id", 2, count("Unity", AD + "OnAdLoaded 1"));
    }

    @Test
    public void ltvThresholdsOncePerEventWithinSevenDays() throws Exception {
        startActivity();
        // Turns on the Facebook LTV switch by writing into the remote config defaults map.
        defaults().put("evt_fb_ltv_on", "true");
        EventBus.getDefault().post(new AdRevenueEvent(600));
        assertEquals(0, count("FirebaseAnalytics", "event user_ltv_1000"));
        assertEquals(0, count("AppEventsLogger", "event fb_mobile_complete_registration"));
        // Example: 600 alone logs nothing; after 400 and 500 more the running total of 1500 has
        // passed 1000, yet each event is logged once.
        EventBus.getDefault().post(new AdRevenueEvent(400));
        EventBus.getDefault().post(new AdRevenueEvent(500));
        assertEquals(1, count("FirebaseAnalytics", "event user_ltv_1000"));
        assertEquals(1, count("AppEventsLogger", "event fb_mobile_complete_registration"));

        ShadowLog.clear();
        MyApplication app = MyApplication.instance;
        PrefsHelper.setBoolean(app, "is_fb_ltv_recorded", false);
        PrefsHelper.setBoolean(app, "is_adwords_ltv_recorded", false);
        // An install time 8 days back puts the user outside the seven-day window, so even 2000,
        // with both recorded flags reset, logs nothing.
        PrefsHelper.setLong(app, "install_time", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        EventBus.getDefault().post(new AdRevenueEvent(2000));
        assertEquals(0, count("FirebaseAnalytics", "user_ltv") + count("AppEventsLogger", "fb_mobile"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> defaults() throws Exception {
        // The private defaults map is read by reflection so the test can change a remote config
        // value in place.
        Field f = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        f.setAccessible(true);
        return (Map<String, String>) f.get(FirebaseRemoteConfig.getInstance());
    }
}
