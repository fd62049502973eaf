/*
 * Entry points for ad logging. onImpression packs a placement and two numeric ids into a log
 * record and hands it to a background thread that sends it. sendImpressionLog writes a debug line
 * and forwards the values straight to another logger.
 */
package com.game.puzzle.escape.saving.noah.ads;

import android.content.Context;
import android.util.Log;

import com.game.puzzle.escape.saving.noah.MyApplication;

public class AdLogUtils {

    /**
     * album and photo become the first two parts of the slot id that SendLogThread builds.
     */
    public static void onImpression(String placement, int album, int photo) {
        b.b.b.a.a_2 log = new b.b.b.a.a_2();
        log.a = placement;
        log.b = album;
        log.c = photo;

        sendLog(MyApplication.instance, log);
    }

    public static void sendImpressionLog(String placement, String geo, int type) {
        Log.d("imp", placement + ","  + geo + "," + type);
        b.b.a.d.b_2.a(MyApplication.instance, placement, "imp", geo, type, "");
    }

    /**
     * Returns at once; building and sending the request both run on the new thread.
     */
    public static void sendLog(Context context, b.b.b.a.a_2 log) {
        new SendLogThread(context, log).start();
    }
}
