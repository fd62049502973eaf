/*
 * Runs LevelInfoService.request for one level off the main thread, using the application context
 * from LevelBridge. Only doInBackground is overridden, so nothing here uses the returned message
 * once the task finishes.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

import com.game.puzzle.escape.saving.noah.message.TextValueMessage;
import com.game.puzzle.escape.saving.noah.service.LevelInfoService;

import android.os.AsyncTask;

final class LevelDataTask extends AsyncTask<Void, Void, TextValueMessage> {
    final int level;

    LevelDataTask(int level) {
        super();
        this.level = level;
    }

    @Override
    protected TextValueMessage doInBackground(Void... params) {
        LevelInfoService levelInfoService = new LevelInfoService(LevelBridge.getContext());
        // The level goes out as a decimal string, the same key form LevelBridge.getLevelData uses
        // for the cache.
        return levelInfoService.request(String.valueOf(level));
    }
}
