/*
 * Gets a long from ServerTimeService on a background thread and hands it to a ResultCallback on
 * the main thread. A null result is replaced with -1 before delivery.
 */
package com.game.puzzle.escape.saving.noah.async;

import android.content.Context;

import android.os.AsyncTask;

import com.game.puzzle.escape.saving.noah.service.ServerTimeService;

/**
 * Runs ServerTimeService.request off the UI thread and delivers the result to the callback in
 * onPostExecute.
 */
public class LoadValueTask extends AsyncTask<Void, Void, Long> {
    private ResultCallback callback;
    private Context context;

    public LoadValueTask(Context context, ResultCallback resultCallback) {
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        return new ServerTimeService(this.context).request();
    }

    @Override
    protected void onPostExecute(Long result) {
        // With no callback the result is dropped. Otherwise onResult is always called, even when
        // the request produced nothing.
        if (callback != null) {
            // onResult takes a primitive long, so a null Long is mapped to -1 here; unboxing null
            // would throw a NullPointerException.
            if (result == null) {
                result = -1L;
            }
            callback.onResult(result.longValue());
        }
    }

    public interface ResultCallback {
        void onResult(long value);
    }
}
