package com.game.puzzle.escape.saving.noah;

import org.junit.Test;

/**
 * The README's start: Android (Robolectric) brings up MyApplication and UnityPlayerActivity
 * against the game-server stand-in, the game's first calls (hide the splash, sync the server
 * time) are made, and every message the app sent to Unity is printed.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        UnityPlayerActivity activity = startActivity();
        System.out.println("started: " + activity.getClass().getName() + ", server " + server.getPort());
        UnityPlayerActivity.hideSplash();
        UnityPlayerActivity.syncServerTime();
        waitForMessage("GameMaster(Clone).OnTimestampSynced");
        for (String message : unityMessages()) {
            System.out.println("to Unity: " + message);
        }
    }
}
