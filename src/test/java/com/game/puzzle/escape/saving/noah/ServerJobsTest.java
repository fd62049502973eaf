/*
 * Exercises the app's server-backed jobs under Robolectric: level data, gift codes, home and login
 * config, test-group config, server time and the background sync job. Each test first starts the
 * activity, triggers one static entry point, then checks the messages sent to Unity, stored
 * preferences, analytics log lines and loading flags. Replies are read through reply, which waits
 * for a Unity message with a given prefix and returns what follows it. Failure cases point the
 * game.server.url system property at a MockWebServer that answers 500, and the @After method puts
 * the URL back.
 */
package com.game.puzzle.escape.saving.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.game.puzzle.escape.saving.noah.adbridge.LevelBridge;
import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;
import com.game.puzzle.escape.saving.noah.config.RemoteConfigHelper;
import com.game.puzzle.escape.saving.noah.service.SyncServiceJbS;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;


public class ServerJobsTest extends AppTestBase {
    /**
     * JUnit 4 builds a new instance for each test method, so this holds the URL as it was before
     * that test changed it.
     */
    private final String serverUrl = System.getProperty("game.server.url");

    @After
    public void restoreServer() {
        // Restores the URL so a later test does not reach a mock server that has already shut
        // down.
        System.setProperty("game.server.url", serverUrl);
    }

    /**
     * Waits for a matching message, then returns the text after the prefix of the first one in
     * send order, trimmed, so a level announcement yields just "7".
     */
    private static String reply(String prefix) {
        waitForMessage(prefix);
        for (String m : unityMessages()) {
            if (m.startsWith(prefix)) {
                return m.substring(prefix.length()).trim();
            }
        }
        // Reached only if no message matches after the wait; the prefix becomes the failure text.
        throw new AssertionError(prefix);
    }

    private static long logCount(String tag, String text) {
        // Substring match, so "grp_update" also counts "event grp_update" lines.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void levelDataIsCachedAndAnnounced() throws Exception {
        startActivity();
        Context app = MyApplication.instance;
        // A level that was never requested reads as an empty string, not null.
        assertEquals("", LevelBridge.getLevelData(7001));
        LevelBridge.requestLevelData(7);
        assertEquals("7", reply("GameMaster(Clone).OnLevelInfoUpdate"));
        JSONObject data = new JSONObject(LevelBridge.getLevelData(7));
        assertEquals("level 7", data.getString("content"));
        assertEquals("7.1", data.getString("vid"));
        // The version id is stored twice, under a per-level key and under the shared key, so both
        // are checked.
        assertEquals("7.1", PreferenceManager.getDefaultSharedPreferences(app).getString("lvl_version_id7", null));
        assertEquals("7.1", PreferenceManager.getDefaultSharedPreferences(app).getString("lvl_version_id", null));
        assertFalse(LevelBridge.isTestLevel());
    }

    @Test
    public void giftCodeAnswersCallbackOrError() throws Exception {
        startActivity();
        UnityPlayerActivity.verifyGiftCode("GIFT42");
        JSONObject json = new JSONObject(reply("GameMaster(Clone)/GiftMaster.OnGiftCodeVerificationCallback"));
        assertEquals(1, json.getInt("result"));
        assertEquals("GIFT42", json.getJSONObject("data").getString("cdkey"));

        // try-with-resources shuts the mock down once the error path is checked.
        try (MockWebServer down = new MockWebServer()) {
            down.enqueue(new MockResponse().setResponseCode(500));
            down.start();
            System.setProperty("game.server.url", down.url("/").toString());
            UnityPlayerActivity.verifyGiftCode("GIFT43");
            waitForMessage("GameMaster(Clone)/GiftMaster.OnGiftCodeVerificationError");
            // The path confirms the failed verification really reached the mock rather than
            // failing before sending.
            assertEquals("/cdkey/verify", down.takeRequest().getPath());
        }
    }

    @Test
    public void homeConfigRefreshSendsData() throws Exception {
        UnityPlayerActivity activity = startActivity();
        UnityPlayerActivity.refreshHomeContent();
        JSONObject data = new JSONObject(reply("GameMaster(Clone)/BridgeChecker.OnHomeConfigRefresh"));
        assertEquals("home_2", data.getJSONArray("unlock").getString(1));
        assertTrue(data.has("ts"));
        // The loading flag must be cleared once the reply is delivered, or a later refresh would
        // be held back.
        assertFalse(activity.mLoadingHomeConfig);
    }

    @Test
    public void loginConfigKeepsReplyConfig() throws Exception {
        UnityPlayerActivity activity = startActivity();
        UnityPlayerActivity.requestLoginConfig("u", "12", "d", "af", "ai", "ap", "ak", "pm", "pc", "lp");
        waitFor(() -> activity.mConfigString != null);
        JSONObject config = new JSONObject(activity.mConfigString);
        // The stored config carries back the request's arguments: lvl from the second, lpl from
        // the last, upg from the first.
        assertEquals("12", config.getString("lvl"));
        assertEquals("lp", config.getString("lpl"));
        assertEquals("u", config.getString("upg"));
        assertEquals(5, config.getJSONObject("level_replace").getInt("interval"));
        assertFalse(activity.mLoadingConfig);
        // The level_replace interval of 5 from the reply is what LevelBridge consults here.
        assertTrue(LevelBridge.isReplaceLevel(15));
    }

    @Test
    public void loginConfigAsksAgainAfterFailedReply() throws Exception {
        UnityPlayerActivity activity = startActivity();
        try (MockWebServer down = new MockWebServer()) {
            down.enqueue(new MockResponse().setResponseCode(500));
            down.start();
            System.setProperty("game.server.url", down.url("/").toString());
            UnityPlayerActivity.requestLoginConfig("u", "1", "d", "af", "ai", "ap", "ak", "pm", "pc", "lp");
            // Waits for the flag to drop after the 500, which shows a failed reply still ends the
            // loading state.
            waitFor(() -> down.getRequestCount() == 1 && !activity.mLoadingConfig);
        }
        // Restored here by hand because the second request must reach the normal server before
        // @After runs.
        System.setProperty("game.server.url", serverUrl);
        UnityPlayerActivity.requestLoginConfig("u", "2", "d", "af", "ai", "ap", "ak", "pm", "pc", "lp");
        waitFor(() -> activity.mConfigString != null);
        assertEquals("2", new JSONObject(activity.mConfigString).getString("lvl"));
    }

    @Test
    public void testGroupConfigStoredAndGroupChangeLogged() throws Exception {
        startActivity();
        Context app = MyApplication.instance;
        // Seeds a stored group, so the first reply's group is compared against "old".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("tst_cfg_grp", "old").commit();
        UnityPlayerActivity.queryConfig(true);
        JSONObject config = new JSONObject(reply("GameMaster(Clone)/BridgeChecker.OnUserGroupUpdate"));
        String group = config.getString("group");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(config.toString(), prefs.getString("tst_cfg", null));
        assertEquals(group, prefs.getString("tst_cfg_grp", null));
        // The expiry time stored with the config must lie in the future.
        assertTrue(prefs.getLong("tst_cfg_exp_tim", 0) > System.currentTimeMillis());
        assertEquals(1, logCount("FirebaseAnalytics", "event grp_update"));
        assertEquals(1, logCount("FirebaseAnalytics", "new_gp=" + group));
        assertFalse(UnityPlayerActivity.mLoadingTestConfig);

        // With the reply's group now stored, a second query with the same group must log no group
        // change.
        ShadowLog.clear();
        UnityPlayerActivity.queryConfig(true);
        waitForMessage("GameMaster(Clone)/BridgeChecker.OnUserGroupUpdate");
        assertEquals(0, logCount("FirebaseAnalytics", "grp_update"));
    }

    @Test
    public void serverTimeIsKeptAndSent() {
        startActivity();
        // Both bounds are in seconds; the +1 allows for the clock passing a second boundary during
        // the call.
        long before = System.currentTimeMillis() / 1000L;
        UnityPlayerActivity.syncServerTime();
        long ts = Long.parseLong(reply("GameMaster(Clone).OnTimestampSynced"));
        assertTrue(ts >= before && ts <= System.currentTimeMillis() / 1000L + 1);
        assertEquals(ts, UnityPlayerActivity.serverTimestampInSec);
    }

    @Test
    public void syncJobLogsAndRemoteConfigDefaults() {
        startActivity();
        Context app = MyApplication.instance;
        // Clearing these prefs removes ONLINE_LOG_LAST_TIME, so the job logs online exactly once.
        app.getSharedPreferences("PrisonBreak", 0).edit().clear().commit();
        ShadowLog.clear();
        long before = System.currentTimeMillis();
        // Runs the job body directly; the null JobParameters is passed through as-is.
        Robolectric.setupService(SyncServiceJbS.class).onStartJob(null);
        assertEquals(1, logCount("DeviceUtils", "online"));
        assertEquals(1, logCount("SelfAnalytics", "basic reach"));
        assertTrue(AnalyticsHelper.send_reach_analytics_lasttime >= before);
        assertTrue(app.getSharedPreferences("PrisonBreak", 0).getLong("ONLINE_LOG_LAST_TIME", 0) >= before);

        assertEquals(1000, RemoteConfigHelper.getValueByKey("evt_fb_ltv"));
        // The two-argument form still gives 3600, so the key has a value and the fallback 0 is not
        // used.
        assertEquals(3600, RemoteConfigHelper.getValueByKey("cache_expiration", 0));
        assertEquals(1, RemoteConfigHelper.getAdTestType());
        assertEquals(1, RemoteConfigHelper.getIapGuideTestType());
        assertEquals(1, RemoteConfigHelper.getPurchasedGuideTestType());
        assertEquals(0, RemoteConfigHelper.getAdLimitCount());
        assertEquals(0, RemoteConfigHelper.getAdLimitTime());
        assertFalse(RemoteConfigHelper.isUserBehaviorLogEnable());
        assertFalse(RemoteConfigHelper.isKeyEnable("evt_fb_ltv_on"));
    }
}
