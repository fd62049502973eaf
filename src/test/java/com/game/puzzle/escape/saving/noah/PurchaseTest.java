/*
 * Tests in-app purchases: buying through UnityPlayerActivity with BillingClient's static test
 * setters, server verification of purchase tokens, the ad-removal SKU that skips verification,
 * PurchaseManager while its handling is paused, and the verification timeout. Results are read as
 * Unity messages to the payment controller, and verification replies from a MockWebServer are JSON
 * shifted by 15 with ShiftCipher. reset clears the billing state, the static remove-ads flag and
 * any redirected server URL, since all of these outlive a test.
 */
package com.game.puzzle.escape.saving.noah;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.game.puzzle.escape.saving.noah.billing.client.BillingCallback;
import com.game.puzzle.escape.saving.noah.billing.client.BillingManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import sdk.core.common.codec.ShiftCipher;

public class PurchaseTest extends AppTestBase {
    /**
     * Prefix of every Unity message sent to the payment controller; payments filters on it.
     */
    private static final String PAY = "GameMaster(Clone)/PaymentController.";
    /**
     * A bare failure message is this prefix with nothing after the space.
     */
    private static final String FAILURE = PAY + "PaymentFailure ";
    private MockWebServer mock;
    private String serverUrl;

    @After
    public void reset() throws Exception {
        BillingClient.reset();
        field("sRemoveAdsUnlocked").setBoolean(null, false);
        if (mock != null) {
            System.setProperty("game.server.url", serverUrl);
            mock.shutdown();
        }
    }

    private static Field field(String name) throws Exception {
        Field f = UnityPlayerActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static List<String> payments() {
        return unityMessages().stream().filter(m -> m.startsWith(PAY)).collect(Collectors.toList());
    }

    /** Buys a SKU that billing returns as paid; the payment messages the purchase ends in. */
    private static List<String> pay(String sku, String token, String payload) throws Exception {
        // Counting messages before the buy lets the slice at the end return only this purchase's
        // messages.
        int before = payments().size();
        BillingClient.setNextPurchase(new Purchase(new JSONObject().put("productId", sku)
                .put("purchaseToken", token).put("developerPayload", payload).toString(), "sig"));
        UnityPlayerActivity.buyProduct(sku);
        // Verification finishes off the main thread, so the looper is run until a payment message
        // appears; the extra idle lets queued follow-up messages arrive.
        waitFor(() -> payments().size() > before);
        shadowOf(getMainLooper()).idle();
        List<String> all = payments();
        return all.subList(before, all.size());
    }

    /**
     * Records each verification outcome as the callback name and token, for comparing with
     * expected lists.
     */
    private static PurchaseManager.PurchaseListener recorder(List<String> calls) {
        return new PurchaseManager.PurchaseListener() {
            public void onFailed(String token, int code) {
                calls.add("failed " + token);
            }

            public void onConsumed(String token) {
                calls.add("consumed " + token);
            }

            public void onCheated(String token, int code) {
                calls.add("cheated " + token);
            }
        };
    }

    private MockWebServer mockServer() throws Exception {
        mock = new MockWebServer();
        mock.start();
        // The previous URL is kept so that reset can restore it.
        serverUrl = System.getProperty("game.server.url");
        System.setProperty("game.server.url", mock.url("/").toString());
        return mock;
    }

    @Test
    public void purchase() throws Exception {
        // Only coin_5 has details, so the activity's SKU map fills asynchronously with that single
        // entry.
        BillingClient.setSkuDetails(Collections.singletonList(
                new SkuDetails("{\"productId\":\"coin_5\",\"type\":\"inapp\",\"price\":\"$4.99\"}")));
        UnityPlayerActivity a = startActivity();
        Map<?, ?> details = (Map<?, ?>) field("mSkuDetails").get(a);
        waitFor(() -> details.containsKey("coin_5"));

        UnityPlayerActivity.buyProduct("coin_1");
        waitForMessage(PAY + "PaymentFailure");
        assertEquals(Collections.singletonList(PAY + "PaymentSuccess coin_5"), pay("coin_5", "tok-5", ""));
        // Two payment messages in total: the failure for coin_1 and the success for coin_5.
        assertEquals(2, payments().size());
        // A verified purchase is also logged with the price taken from its SKU details, 4.99 from
        // $4.99.
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream()
                .anyMatch(l -> l.msg.startsWith("purchase 4.99 USD")));
    }

    @Test
    public void verificationCallbackVerdictsAndPayload() throws Exception {
        startActivity();
        assertEquals(Collections.singletonList(PAY + "PaymentSuccess coin_10"), pay("coin_10", "tok-d", "dev-payload"));
        // An empty token is rejected: the first message is a bare failure and no success follows
        // for that SKU.
        List<String> cheat = pay("coin_2", "", "");
        assertEquals(FAILURE, cheat.get(0));
        assertFalse(cheat.contains(PAY + "PaymentSuccess coin_2"));
        assertEquals(Collections.singletonList(PAY + "PaymentSuccess coin_20"), pay("coin_20", "tok-h", "dev-payload"));

        // No verdict (-1) goes the timeout way: only an empty or "GPA" payload passes.
        MockWebServer server = mockServer();
        for (int i = 0; i < 2; i++) {
            // Each reply carries consumptionState -1, and two are queued, one for each purchase
            // below.
            server.enqueue(new MockResponse().setBody(ShiftCipher.shift(new JSONObject().put("result", 1)
                    .put("data", new JSONObject().put("consumptionState", -1)).toString(), 15)));
        }
        assertEquals(Collections.singletonList(PAY + "PaymentSuccess coin_5"), pay("coin_5", "tok-t", "GPA.12-34"));
        List<String> foreign = pay("coin_1", "tok-f", "dev-payload");
        assertEquals(FAILURE, foreign.get(0));
        assertFalse(foreign.contains(PAY + "PaymentSuccess coin_1"));
    }

    @Test
    public void removeAdsSkuSucceedsWithoutVerification() throws Exception {
        startActivity();
        assertFalse(UnityPlayerActivity.getRemoveAdsUnlocked());
        // A verified "cheat" token would fail: success shows the server was not asked.
        assertEquals(Collections.singletonList(PAY + "PaymentSuccess vip_bundle"), pay("vip_bundle", "cheat-vip", ""));
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
    }

    @Test
    public void starterPackSucceedsOnlyWhilePaused() {
        List<String> done = new ArrayList<>();
        // Only onPurchaseSuccess is used here; getBillingManager may return null because no
        // billing flow runs.
        PurchaseManager pm = new PurchaseManager(new BillingCallback() {
            public void onPurchaseSuccess(String sku) {
                done.add(sku);
            }

            public void notifyBillingManagerReady() {
            }

            public BillingManager getBillingManager() {
                return null;
            }
        });
        // pendingSkus maps purchase tokens to SKUs so that onConsumeResult can name the SKU; it is
        // filled directly, without a real purchase.
        pm.pendingSkus = new HashMap<>();
        pm.pendingSkus.put("t-starter", "beginner_bundle");
        pm.pendingSkus.put("t-coin", "coin_1");
        pm.pauseHandling();
        pm.onConsumeResult("t-starter", 0);
        pm.onConsumeResult("t-starter", 0);
        pm.onConsumeResult("t-coin", 0);
        pm.onConsumeResult("t-coin", BillingClient.BillingResponse.ITEM_NOT_OWNED);
        // The callback hears both beginner_bundle consumes, but only the first sends a Unity
        // success message; the ITEM_NOT_OWNED result sends a bare failure and no callback.
        assertEquals(Arrays.asList(PAY + "PaymentSuccess beginner_bundle", PAY + "PaymentSuccess coin_1", FAILURE),
                payments());
        assertEquals(Arrays.asList("beginner_bundle", "beginner_bundle", "coin_1"), done);
    }

    @Test
    public void verifyTaskStates() throws Exception {
        UnityPlayerActivity a = startActivity();
        MockWebServer server = mockServer();
        List<String> calls = new ArrayList<>();
        // Each pair is the verify type and the state the server returns, consumptionState for type
        // 1 and paymentState for type 2. Type 1 maps 0 to failed, -1 to consumed, and 1 or 2 to
        // cheated; type 2 maps 0 to consumed, 1 or 2 to failed, and 3 to cheated.
        int[][] cases = {{1, 0}, {1, -1}, {1, 1}, {1, 2}, {2, 0}, {2, 1}, {2, 2}, {2, 3}};
        String[] expected = {"failed", "consumed", "cheated", "cheated", "consumed", "failed", "failed", "cheated"};
        for (int i = 0; i < cases.length; i++) {
            JSONObject data = new JSONObject().put(cases[i][0] == 1 ? "consumptionState" : "paymentState", cases[i][1]);
            server.enqueue(new MockResponse().setBody(
                    ShiftCipher.shift(new JSONObject().put("result", 1).put("data", data).toString(), 15)));
            a.verifyIap(cases[i][0], "coin_1", "tok" + i, recorder(calls));
            int n = i + 1;
            waitFor(() -> calls.size() == n);
            assertEquals(expected[i] + " tok" + i, calls.get(i));
            // The request body is a form naming the type, the token and the SKU.
            String body = server.takeRequest().getBody().readUtf8();
            assertTrue(body, body.contains("type=" + cases[i][0]) && body.contains("token=tok" + i)
                    && body.contains("sku=coin_1"));
        }
        // Every reply arrived in time, so no timeout message is left pending on the handler.
        assertFalse(a.mVerifyHandler.hasMessages(UnityPlayerActivity.MSG_VERIFY_TIMEOUT));
    }

    @Test
    public void silentServerTimesOutAsConsumed() throws Exception {
        UnityPlayerActivity a = startActivity();
        MockWebServer server = mockServer();
        // NO_RESPONSE keeps the connection open without replying, so only the verify timeout can
        // end the wait.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        List<String> calls = new ArrayList<>();
        a.verifyIap(1, "coin_1", "tok-slow", recorder(calls));
        server.takeRequest();
        // idleFor advances the main looper's clock: at 4.9 seconds nothing has fired, and at 5
        // seconds the timeout reports the token as consumed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(calls.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Collections.singletonList("consumed tok-slow"), calls);
        // Shutting down the server ends the pending call, and the test then waits until the
        // activity clears its listener.
        server.shutdown();
        waitFor(() -> a.mVerifyListener == null);
    }
}
