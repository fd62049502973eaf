/*
 * Worker thread that turns one ad log record into a single JSON entry and sends it through
 * ImpressionLogRequest. The log type is fixed at 1 and the count at 1.
 */
package com.game.puzzle.escape.saving.noah.ads;

import android.content.Context;
import android.text.TextUtils;

import b.b.d.f.i;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SendLogThread extends Thread {
    final Context context;
    final b.b.b.a.a_2 log;

    SendLogThread(Context context, b.b.b.a.a_2 log) {
        this.context = context;
        this.log = log;
    }

    @Override
    public void run() {
        // The source is fetched on this thread, not on the caller's.
        String source = i.a(context).g();
        JSONArray logsArray = new JSONArray();

        try {
            JSONObject obj = new JSONObject();
            obj.put("logType", 1);
            obj.put("placement", log.a);
            obj.put("source", source);
            obj.put("adType", log.e);
            obj.put("count", 1);
            obj.put("callToAction", log.g);
            // cache_usage is added only when the field is non-empty.
            if (!TextUtils.isEmpty(log.f))
                obj.put("cache_usage", log.f);

            // Example: b=3, c=7, d=-1 gives "3-7", and d=2 gives "3-7-2". Any negative d is left
            // out.
            String slotId = log.b + "-" + log.c;
            if (log.d >= 0)
                slotId += "-" + log.d;

            obj.put("slotId", slotId);
            logsArray.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a JSONException happened before obj was added, the array is empty and is still sent.
        ImpressionLogRequest task = new ImpressionLogRequest(context, logsArray);
        task.request();
    }
}
