/*
 * Checks a gift code off the main thread through CdKeyVerifyService and reports the outcome to
 * Unity's GiftMaster object. A reply is passed on as a JSON string, and a null reply becomes an
 * error call with an empty argument.
 */
package com.game.puzzle.escape.saving.noah;

import com.game.puzzle.escape.saving.noah.service.CdKeyVerifyService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import android.os.AsyncTask;

class GiftCodeTask extends AsyncTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeTask(UnityPlayerActivity act, String code) {
        activity = act;
        giftCode = code;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        CdKeyVerifyService svc = new CdKeyVerifyService(activity);
        return svc.request(giftCode);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // Null is the only failure signal: any non-null JSON goes to the success callback,
        // whatever its content, and Unity interprets it.
        if (result != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster",
                    "OnGiftCodeVerificationCallback", result.toString());
        } else {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/GiftMaster",
                    "OnGiftCodeVerificationError", "");
        }
    }
}
