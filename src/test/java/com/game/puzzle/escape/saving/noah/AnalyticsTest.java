/*
 * Checks that analytics calls from the app, the SDK event callback, the Firebase helper and the
 * Facebook logger land under their log tags, and that ad impression and primary-stat logs reach an
 * HTTP server. It also checks that A/B test groups decide real-time flagging and the login reach
 * throttle. Assertions read the messages Robolectric's ShadowLog captured under each tag, so the
 * call order in a test becomes the order of the expected lists. The static maps and the throttle
 * timestamp in AnalyticsHelper are shared by all tests, so reset clears them after each one.
 */
package com.game.puzzle.escape.saving.noah;

import static com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper.*;
import static org.junit.Assert.*;

import com.facebook.appevents.AppEventsLogger;
import com.game.puzzle.escape.saving.noah.ads.AdLogUtils;
import com.game.puzzle.escape.saving.noah.analytics.AnalyticsEvents;
import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;
import com.game.puzzle.escape.saving.noah.analytics.FirebaseAnalyticsHelper;
import com.game.puzzle.escape.saving.noah.analytics.TestGroup;
import com.game.puzzle.escape.saving.noah.util.EventLogUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import sdk.core.callback.listener.EventCallback;
import sdk.core.launch.ConfigLauncher;

public class AnalyticsTest extends AppTestBase {

    @After
    public void reset() throws Exception {
        // Clearing the maps and then calling updateUserGroup and checkRealTime lets the helper
        // recompute its group list and real-time mode from empty maps, so the next test does not
        // inherit either.
        GROUP_MAP.clear();
        REAL_TIME_MAP.clear();
        abTests().clear();
        updateUserGroup();
        checkRealTime();
        // Zero puts the last reach send far in the past, so the next login in any test is not held
        // back by the throttle.
        send_reach_analytics_lasttime = 0;
    }

    @Test
    public void eventsReachTheirSinksAndLogsTheServer() throws Exception {
        MyApplication app = MyApplication.instance;
        AnalyticsHelper helper = AnalyticsHelper.getInstance(app);
        helper.sendView("home");
        sendEvents("lvl", "3", "win");
        EventCallback sdk = ConfigLauncher.getInstance(app).getConfig().eventCallback;
        sdk.sendEvents("sdk_evt", "a", "b");
        sdk.sendFirebaseEvent("sdk_fb", null);
        FirebaseAnalyticsHelper.getInstance(app);
        FirebaseAnalyticsHelper.sendEvent("lvl_end", "{\"lvl\":3}");
        FirebaseAnalyticsHelper.sendEvent("grp", null, "grp", "g1");
        FirebaseAnalyticsHelper.sendPurchaseSuccessEvent("0.99");
        AppEventsLogger logger = AppEventsLogger.newLogger(app);
        EventLogUtils.logEventWithParams(logger, "lv", "2.5", "{\"k\":\"v\"}");
        EventLogUtils.logPurchase(logger, "1.99");
        // SelfAnalytics gets only sendView and the two sendEvents calls; the SDK callback's
        // Firebase event goes to the Firebase tag instead.
        assertEquals("[view home, event lvl 3 win, event sdk_evt a b]", logs("SelfAnalytics").toString());
        // The four-argument sendEvent records the user property before its event, and a purchase
        // success is sent as purchase_verification with the USD currency added.
        assertEquals("[event sdk_fb null, event lvl_end Bundle[{lvl=3}], user property grp=g1, "
                + "event grp null, event purchase_verification Bundle[{price=0.99, currency=USD}]]",
                logs("FirebaseAnalytics").toString());
        assertEquals("[event lv 2.5 Bundle[{k=v}], purchase 1.99 USD null]", logs("AppEventsLogger").toString());

        MockWebServer web = new MockWebServer();
        QueueDispatcher replies = new QueueDispatcher();
        // setFailFast makes the dispatcher answer every request with this success body rather than
        // waiting for enqueued replies, so any number of log calls can hit the server.
        replies.setFailFast(new MockResponse().setBody("{\"result\":1,\"data\":{}}"));
        web.setDispatcher(replies);
        String url = System.getProperty("game.server.url");
        // The app reads the server base URL from this property; it points at the mock server here
        // and is restored in finally.
        System.setProperty("game.server.url", web.url("/").toString());
        Map<String, String> got = new HashMap<>();
        List<String> paths = Arrays.asList("/log/foobar", "/log/imp", "/" + AnalyticsEvents.primaryStat);
        try {
            AdLogUtils.onImpression("shop", 3, 7);
            AdLogUtils.sendImpressionLog("shop", "US", 2);
            AnalyticsEvents.sendPrimaryStat(app);
            // The three sends can arrive in any order, so requests are taken until every expected
            // path has been seen, each wait capped at 10 seconds.
            while (!got.keySet().containsAll(paths)) {
                RecordedRequest r = web.takeRequest(10, TimeUnit.SECONDS);
                // Bodies are URL-decoded so the assertions can match the JSON and form fields as
                // plain text.
                got.put(r.getPath(), URLDecoder.decode(r.getBody().readUtf8(), "UTF-8"));
            }
        } finally {
            System.setProperty("game.server.url", url);
            web.shutdown();
        }
        // The impression is sent as a form with appid and a data field holding a JSON object whose
        // data array holds the entry; the slot id joins the two numbers, 3 and 7, as 3-7.
        assertTrue(got.get("/log/foobar").matches("appid=YOUR_APP_ID&data=\\{\"data\":\\[\\{.*\\}]}"));
        assertTrue(got.get("/log/foobar").contains("\"placement\":\"shop\""));
        assertTrue(got.get("/log/foobar").contains("\"slotId\":\"3-7\""));
        assertTrue(got.get("/log/imp").contains("placement=shop&geo=US&adType=2"));
        assertTrue(got.get(paths.get(2)).contains("ver=1.4.9"));
    }

    @Test
    public void userGroupsRealTimeAndReachRules() throws Exception {
        AnalyticsHelper helper = AnalyticsHelper.getInstance(MyApplication.instance);
        TestGroup group = new TestGroup();
        group.groupName = "B";
        group.realTime = 1;
        GROUP_MAP.put("t1", group);
        // The null group entry is left out of the result, as the expected array holds only t1.
        GROUP_MAP.put("t2", null);
        REAL_TIME_MAP.put("t1", 1);
        JSONArray groups = updateUserGroup();
        assertEquals("[{\"testid\":\"t1\",\"group\":\"B\",\"realtime\":1}]", groups.toString());
        // getTestUserGroup still returns null because AB_TEST_MAP has no channel list for t1 yet.
        assertNull(getTestUserGroup("t1"));
        // The app runs as channel 149, so real-time mode needs a test whose channel list contains
        // 149.
        assertFalse("no test for channel 149", checkRealTime());
        sendEvents("e1", "a", "b");
        sendRealTimeEvents("e2", "a", "b");
        abTests().put("t1", Arrays.asList(7));
        assertFalse(checkRealTime());
        assertNull(getTestUserGroup("t1"));
        abTests().put("t1", Arrays.asList(7, 149));
        // Once t1 lists 149, checkRealTime turns real-time mode on and t1's group becomes visible.
        assertTrue(checkRealTime());
        assertEquals("B", getTestUserGroup("t1"));
        sendEvents("e3", "a", "b");
        // Every event carries the groups array; e2 is marked realtime because sendRealTimeEvents
        // forces it, and e3 because the mode is now on.
        assertEquals(Arrays.asList("event e1 a b groups=" + groups, "event e2 a b realtime groups=" + groups,
                "event e3 a b realtime groups=" + groups), logs("SelfAnalytics"));

        // The log is cleared so that only the login lines below are compared.
        ShadowLog.clear();
        // With the last reach send set to now, login logs only basic login; set at least 11
        // minutes back, it also logs basic reach.
        send_reach_analytics_lasttime = System.currentTimeMillis();
        helper.sendLoginAnalytics();
        send_reach_analytics_lasttime = System.currentTimeMillis() - 11 * 60 * 1000;
        helper.sendLoginAnalytics();
        assertEquals("[basic login, basic reach, basic login]", logs("SelfAnalytics").toString());
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).collect(java.util.stream.Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<Integer>> abTests() throws Exception {
        Field f = AnalyticsHelper.class.getDeclaredField("AB_TEST_MAP");
        f.setAccessible(true);
        return (Map<String, List<Integer>>) f.get(null);
    }
}
