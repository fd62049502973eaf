/*
 * Tests the app's HTTP stack: the client built by MyApplication, the cache interceptor builder,
 * the device-info header, level text stored in the response cache, and the level replace and level
 * version rules. Each test gets a fresh MockWebServer and a started UnityPlayerActivity, because
 * LevelBridge reads its config from the running activity. tearDown stops the server and empties
 * CacheStore so cached entries do not cross tests. Responses are read through get, which copies
 * the body text into the message so it can still be read after the response is closed.
 */
package com.game.puzzle.escape.saving.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.game.puzzle.escape.saving.noah.adbridge.LevelBridge;
import com.game.puzzle.escape.saving.noah.message.TextValueMessage;
import com.game.puzzle.escape.saving.noah.network.cache.CacheInterceptorBuilder;
import com.game.puzzle.escape.saving.noah.network.cache.DeviceInfoInterceptor;
import com.game.puzzle.escape.saving.noah.service.LevelInfoService;

import lib.http.cache.CacheStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Base64;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class NetworkRulesTest extends AppTestBase {
    /**
     * Name of the request header that carries the encoded device information.
     */
    private static final String INFO_HEADER = "WC1Qb3dlci1CeQ==";
    /**
     * Started in setUp and shut down in tearDown, so each test's request counts start at zero.
     */
    private final MockWebServer web = new MockWebServer();
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        web.start();
        activity = startActivity();
    }

    @After
    public void tearDown() throws Exception {
        web.shutdown();
        CacheStore.clear();
    }

    // The body text is kept as the message, so the closed response can still be read.
    private Response get(OkHttpClient client, String path, boolean noCache) throws Exception {
        Request.Builder request = new Request.Builder().url(web.url(path));
        if (noCache) {
            request.header("Cache-Control", "no-cache");
        }
        // Reading the whole body lets OkHttp finish writing its cache entry before the response is
        // closed; the rebuilt response has no body, so callers read message() instead.
        try (Response response = client.newCall(request.build()).execute()) {
            return response.newBuilder().body(null).message(response.body().string()).build();
        }
    }

    private static void goOffline() {
        // With no active network, the app's connectivity check reports offline, and the client
        // then answers only from its cache.
        shadowOf((ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void httpClientHasTimeoutsCacheAndInterceptors() throws Exception {
        OkHttpClient client = MyApplication.createHttpClient();
        assertEquals(10000, client.readTimeoutMillis());
        assertEquals(5000, client.connectTimeoutMillis());
        assertEquals(10L * 1024 * 1024, client.cache().maxSize());
        // Application interceptors run before the cache and see every call, including those
        // answered from cache; network interceptors see only requests that actually go to the
        // server.
        assertEquals("[TransformInterceptor, DeviceInfoInterceptor]", names(client.interceptors()));
        assertEquals("[TransformInterceptor, LoggingInterceptor]", names(client.networkInterceptors()));

        web.enqueue(new MockResponse().setBody("one").addHeader("Cache-Control", "no-store").addHeader("Pragma", "no-cache"));
        Response first = get(client, "/a", false);
        assertEquals("one", first.message());
        assertEquals("max-age=1800", first.header("Cache-Control"));
        assertNull(first.header("Pragma"));
        // The device-info interceptor adds exactly one value of the header.
        assertEquals(1, web.takeRequest().getHeaders().values(INFO_HEADER).size());
        // The second fetch of /a is served from cache within its 30 minutes, so the server still
        // counts one request.
        assertEquals("one", get(client, "/a", false).message());
        assertEquals(1, web.getRequestCount());
    }

    private static String names(java.util.List<?> list) {
        return list.stream().map(o -> o.getClass().getSimpleName()).collect(Collectors.toList()).toString();
    }

    @Test
    public void offlineRequestsComeOnlyFromCache() throws Exception {
        OkHttpClient client = MyApplication.createHttpClient();
        web.enqueue(new MockResponse().setBody("v1"));
        web.enqueue(new MockResponse().setBody("v2"));
        // A no-cache request header forces a network fetch even when a cached copy exists, so v1
        // and then v2 come from the server and v2 replaces v1 in the cache.
        assertEquals("v1", get(client, "/b", true).message());
        assertEquals("v2", get(client, "/b", true).message());
        assertEquals(2, web.getRequestCount());

        // Offline, the same no-cache request is still answered from the cached v2. A path never
        // cached gets 504, which OkHttp returns when a cache-only request finds no usable entry.
        goOffline();
        assertEquals("v2", get(client, "/b", true).message());
        assertEquals(504, get(client, "/never", false).code());
        assertEquals(2, web.getRequestCount());
    }

    @Test
    public void cacheBuilderAddsInterceptorsOnlyForItsOptions() throws Exception {
        OkHttpClient.Builder plain = new OkHttpClient.Builder();
        // With no options set, build adds no interceptor at either level.
        CacheInterceptorBuilder.forBuilder(plain).build();
        assertTrue(plain.interceptors().isEmpty() && plain.networkInterceptors().isEmpty());

        // setMaxAge alone adds one network interceptor that rewrites Cache-Control to the
        // configured age: 2 hours is 7200 seconds.
        OkHttpClient.Builder ageOnly = CacheInterceptorBuilder.forBuilder(new OkHttpClient.Builder())
                .setMaxAge(2, TimeUnit.HOURS).build();
        assertEquals(0, ageOnly.interceptors().size());
        assertEquals(1, ageOnly.networkInterceptors().size());
        web.enqueue(new MockResponse().setBody("x").addHeader("Cache-Control", "no-cache"));
        assertEquals("max-age=7200", get(ageOnly.build(), "/c", false).header("Cache-Control"));

        // A one-element array lets the lambda see a value that the test changes later.
        boolean[] up = {true};
        OkHttpClient conditional = CacheInterceptorBuilder.forBuilder(new OkHttpClient.Builder())
                .setNetworkCondition(() -> up[0]).build().build();
        web.enqueue(new MockResponse().setBody("y").addHeader("Cache-Control", "no-cache"));
        // With the condition true and no max age set, the server's no-cache header passes through
        // unchanged.
        assertEquals("no-cache", get(conditional, "/d", false).header("Cache-Control"));
        up[0] = false;
        // With the condition false the request may only use the cache, and a no-cache response
        // cannot be used without asking the server, so OkHttp answers 504 and the count stays at
        // 2.
        assertEquals(504, get(conditional, "/d", false).code());
        assertEquals(2, web.getRequestCount());
    }

    @Test
    public void deviceInfoHeaderCarriesEncodedDeviceJson() throws Exception {
        Context app = MyApplication.instance;
        // A known Android ID lets the test check the value placed in the ud field.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1d2");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DeviceInfoInterceptor(app)).build();
        web.enqueue(new MockResponse());
        // A header already set with the same name is replaced rather than added to, so the server
        // sees one value.
        client.newCall(new Request.Builder().url(web.url("/e")).header(INFO_HEADER, "old").build()).execute().close();
        RecordedRequest recorded = web.takeRequest();
        assertEquals(1, recorded.getHeaders().values(INFO_HEADER).size());
        // The header is Base64 text of the JSON shifted by ShiftCipher; decoding it and shifting
        // by -15 recovers the JSON.
        String shifted = new String(Base64.getDecoder().decode(recorded.getHeader(INFO_HEADER)));
        JSONObject info = new JSONObject(sdk.core.common.codec.ShiftCipher.shift(shifted, -15));
        assertEquals(Build.VERSION.SDK_INT, info.getInt("sv"));
        assertEquals(Build.MODEL, info.getString("de"));
        assertEquals("149", info.getString("cn"));
        assertEquals("a1d2", info.getString("ud"));
        assertEquals("", info.getString("ad"));
        assertEquals("", info.getString("rs"));
        assertEquals(0, info.getInt("hf"));
        assertEquals(Locale.getDefault().toString(), info.getString("hl"));
        assertEquals(DeviceInfoInterceptor.getSessionId(app), info.getString("ss"));
        assertTrue(info.getLong("li") >= info.getLong("it"));
    }

    @Test
    public void levelTextRoundTripsThroughCache() throws Exception {
        // The texts cover non-ASCII characters, a 300-character string and the empty string; new
        // char[300] is all NUL characters, which replace turns into z.
        String[] texts = {"{\"content\":\"关卡 ✓ é\"}", new String(new char[300]).replace('\0', 'z'), ""};
        for (int i = 0; i < texts.length; i++) {
            TextValueMessage message = new TextValueMessage().setText(texts[i]);
            // Each text is stored under the level path with the level number as its key, and
            // getLevelData reads levels 900 to 902 back from the cache.
            CacheStore.put("temp", 60000, message, LevelInfoService.levelPath, String.valueOf(900 + i));
            assertEquals(texts[i], LevelBridge.getLevelData(900 + i));
        }
        // An empty text still encodes to 2 bytes, so the field is written even when empty.
        assertEquals(2, new TextValueMessage().setText("").toByteArray().length);
        byte[] unknownFirst = {0x10, 0x05, 0x0A, 0x02, 'h', 'i'};
        // mergeFrom still finds the text when other input comes before it.
        assertEquals("hi", ((TextValueMessage) new TextValueMessage().mergeFrom(unknownFirst)).getText());
    }

    @Test
    public void levelReplaceRule() {
        // A level counts only from start_level up, and its position in each interval-long cycle
        // must equal remainder: with interval 5, remainder 0 picks 10, 15 and 20, and remainder 2
        // picks 12. A remainder of 5 can never be reached, so nothing is replaced.
        String rule = "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":%d}}";
        activity.mConfigString = String.format(rule, 0);
        assertTrue(LevelBridge.isReplaceLevel(10) && LevelBridge.isReplaceLevel(15) && LevelBridge.isReplaceLevel(20));
        assertFalse(LevelBridge.isReplaceLevel(5) || LevelBridge.isReplaceLevel(9) || LevelBridge.isReplaceLevel(12));
        activity.mConfigString = String.format(rule, 2);
        assertTrue(LevelBridge.isReplaceLevel(12));
        assertFalse(LevelBridge.isReplaceLevel(7) || LevelBridge.isReplaceLevel(10));
        activity.mConfigString = String.format(rule, 5);
        assertFalse(LevelBridge.isReplaceLevel(10) || LevelBridge.isReplaceLevel(15));
        // Each of these must turn the rule off: disabled, a zero interval, no level_replace key,
        // text that is not JSON, and null.
        String[] off = {"{\"level_replace\":{\"enable\":0,\"start_level\":1,\"interval\":5}}",
                "{\"level_replace\":{\"enable\":1,\"start_level\":1,\"interval\":0}}", "{}", "not json", null};
        for (String config : off) {
            activity.mConfigString = config;
            assertFalse(config, LevelBridge.isReplaceLevel(10));
        }
        activity.mConfigString = String.format(rule, 0);
        // With no running activity there is no config to read, so the rule is off; the activity is
        // restored for later tests.
        UnityPlayerActivity.sPlayerActivity = null;
        assertFalse(LevelBridge.isReplaceLevel(10));
        UnityPlayerActivity.sPlayerActivity = activity;
    }

    @Test
    public void storedLevelVersionRules() throws Exception {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance);
        // A version id ending in T, in either case, marks a test level; a plain or empty id does
        // not.
        String[][] cases = {{"2.1T", "true"}, {"2.1t", "true"}, {"2.1", "false"}, {"", "false"}};
        for (String[] c : cases) {
            prefs.edit().putString("lvl_version_id", c[0]).commit();
            assertEquals(c[0], Boolean.parseBoolean(c[1]), LevelBridge.isTestLevel());
        }
        // The first four factors fit in an int (63,072,000), and the final 1000L makes the product
        // a long, so it does not overflow.
        long twoYears = 2 * 365 * 24 * 3600 * 1000L;
        prefs.edit().putString("lvl_version_id8", "8.0").putLong("lvl_version_time8", System.currentTimeMillis() - twoYears).commit();
        LevelInfoService service = new LevelInfoService(MyApplication.instance);
        // The first request, made with a version stored two years earlier, reports old_vid 0 and
        // the second reports 8.1, so the first request changes what is stored for level 8.
        assertEquals("0", new JSONObject(service.request("8").getText()).getString("old_vid"));
        assertEquals("8.1", new JSONObject(service.request("8").getText()).getString("old_vid"));
    }
}
