package com.game.puzzle.escape.saving.noah;

import com.game.puzzle.escape.saving.noah.service.ContentUnlockService;
import com.unity3d.player.UnityPlayer;

import lib.json.core.JsonException;
import lib.json.core.JsonObject;
import sdk.core.common.util.BaseAsyncTask;

class HomeConfigTask extends BaseAsyncTask<Void, Void, JsonObject> {
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    protected JsonObject doInBackground(Void... params) {
        ContentUnlockService svc = new ContentUnlockService(activity);
        return svc.fetchHomeConfig();
    }

    @Override
    protected void onPostExecute(JsonObject result) {
        activity.mLoadingHomeConfig = false;
        super.onPostExecute(result);
        if (result != null) {
            try {
                JsonObject dataObj = result.optObject("data");
                if (dataObj != null) {
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker",
                            "OnHomeConfigRefresh", dataObj.toString());
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }
    }
}
