package com.game.puzzle.escape.saving.noah;

import com.game.puzzle.escape.saving.noah.service.ContentUnlockService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import lib.json.core.JsonObject;
import android.os.AsyncTask;

class HomeConfigTask extends AsyncTask<Void, Void, JsonObject> {
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    protected JsonObject doInBackground(Void... params) {
        ContentUnlockService svc = new ContentUnlockService(activity);
        return svc.request();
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
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
