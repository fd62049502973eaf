/*
 * Stores the loaded value in UnityPlayerActivity.serverTimestampInSec and sends it as decimal text
 * to the OnTimestampSynced handler of the GameMaster(Clone) object.
 */
package com.game.puzzle.escape.saving.noah;

import com.game.puzzle.escape.saving.noah.async.LoadValueTask;
import com.unity3d.player.UnityPlayer;

final class TimestampSyncListener implements LoadValueTask.ResultCallback {
    TimestampSyncListener() {
    }

    @Override
    public void onResult(long result) {
        UnityPlayerActivity.serverTimestampInSec = result;
        UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnTimestampSynced", String.valueOf(result));
    }
}
