package com.game.puzzle.escape.saving.noah;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.greenrobot.event.EventBus;
import gameserver.GameServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric with the game-server stand-in on loopback; the Unity messages
 * the app sends are read from the "Unity" log tag.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static GameServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = GameServer.start(0);
        }
    }

    /** Each test's application registers on the default bus: the next test must not hear it. */
    @After
    public void unregisterApp() {
        if (EventBus.getDefault().isRegistered(MyApplication.instance)) {
            EventBus.getDefault().unregister(MyApplication.instance);
        }
    }

    static UnityPlayerActivity startActivity() {
        UnityPlayerActivity.mLoadingTestConfig = false;
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The Unity messages sent so far, as "object.method text". */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** How many log lines under the tag contain the text. */
    static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(i -> i.msg.contains(text)).count();
    }

    static void waitForMessage(String prefix) {
        waitFor(() -> unityMessages().stream().anyMatch(m -> m.startsWith(prefix)));
    }
}
