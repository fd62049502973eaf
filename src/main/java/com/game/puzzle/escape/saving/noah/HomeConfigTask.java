/*
 * Fetches home configuration in the background through ContentUnlockService, then on the main
 * thread forwards only the reply's "data" object to Unity's BridgeChecker as OnHomeConfigRefresh.
 */
package com.game.puzzle.escape.saving.noah;

import com.game.puzzle.escape.saving.noah.service.ContentUnlockService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import android.os.AsyncTask;

class HomeConfigTask extends AsyncTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        ContentUnlockService svc = new ContentUnlockService(activity);
        return svc.request();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Cleared before any checks, so a null or data-less reply still ends the activity's
        // loading state even though nothing is sent to Unity.
        activity.mLoadingHomeConfig = false;
        super.onPostExecute(result);
        if (result != null) {
            JSONObject dataObj = result.optJSONObject("data");
            if (dataObj != null) {
                UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker",
                        "OnHomeConfigRefresh", dataObj.toString());
            }
        }
    }
}
