package com.game.puzzle.escape.saving.noah.ads;

import android.content.Context;
import android.text.TextUtils;

import b.b.d.f.i;

import h.a.c.c_2;
import h.a.c.e_2;

/**
 * Sends one impression per thread, as a one-element array with count 1.
 */
final class SendLogThread extends Thread {
    final Context context;
    final b.b.b.a.a_2 log;

    SendLogThread(Context context, b.b.b.a.a_2 log) {
        this.context = context;
        this.log = log;
    }

    @Override
    public void run() {
        // Read on this worker thread, not on the caller's.
        String source = i.a(context).g();
        h.a.c.b_2 logsArray = new h.a.c.b_2();

        try {
            e_2 obj = new e_2();
            obj.b("logType", 1);
            obj.a("placement", (Object) log.a);
            obj.a("source", (Object) source);
            obj.b("adType", log.e);
            obj.b("count", 1);
            obj.a("callToAction", (Object) log.g);
            // cache_usage is sent only when f is non-empty.
            if (!TextUtils.isEmpty(log.f))
                obj.a("cache_usage", (Object) log.f);

            // For example, b=3, c=7, d=2 gives "3-7-2", and d=-1 gives "3-7".
            String slotId = log.b + "-" + log.c;
            if (log.d >= 0)
                slotId += "-" + log.d;

            obj.a("slotId", (Object) slotId);
            logsArray.a(obj);
        } catch (c_2 e) {
            e.printStackTrace();
        }

        ImpressionLogRequest task = new ImpressionLogRequest(context, logsArray);
        task.c();
    }
}
