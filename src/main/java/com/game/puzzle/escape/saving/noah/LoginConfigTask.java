/*
 * Fetches a remote config in the background and stores it on the activity. The ten strings
 * captured at construction are sent to GipsConfigService as keyed parameters. The reply text is
 * parsed on the main thread, and when its result field is 1, the config object is saved as a
 * string in mConfigString.
 */
package com.game.puzzle.escape.saving.noah;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.message.OptionalStringMessage;
import com.game.puzzle.escape.saving.noah.service.GipsConfigService;

import org.json.JSONException;
import org.json.JSONObject;

class LoginConfigTask extends AsyncTask<Void, Void, OptionalStringMessage> {
    final UnityPlayerActivity activity;
    final String upgradeValue;
    final String levelValue;
    final String dadValue;
    final String adfValue;
    final String adiValue;
    final String acpValue;
    final String ackValue;
    final String pmtValue;
    final String pctValue;
    final String lplValue;

    LoginConfigTask(UnityPlayerActivity activity, String upg, String lvl, String dad, String adf, String adi, String acp, String ack, String pmt, String pct, String lpl) {
        super();
        this.activity = activity;
        upgradeValue = upg;
        levelValue = lvl;
        dadValue = dad;
        adfValue = adf;
        adiValue = adi;
        acpValue = acp;
        ackValue = ack;
        pmtValue = pmt;
        pctValue = pct;
        lplValue = lpl;
    }

    @Override
    protected OptionalStringMessage doInBackground(Void... params) {
        // Request parameters are passed as alternating key/value pairs
        return new GipsConfigService(activity).request("upg", upgradeValue, "lvl", levelValue,
                "dad", dadValue, "adf", adfValue, "adi", adiValue, "acp", acpValue, "ack", ackValue,
                "pmt", pmtValue, "pct", pctValue, "lpl", lplValue);
    }

    @Override
    protected void onPostExecute(OptionalStringMessage result) {
        // Cleared whatever the reply, so a failed request does not block the next one.
        activity.mLoadingConfig = false;
        super.onPostExecute(result);
        // A null reply or empty text leaves mConfigString unchanged.
        if (result != null) {
            try {
                if (!TextUtils.isEmpty(result.getText())) {
                    JSONObject json = new JSONObject(result.getText());

                    if (json.getInt("result") == 1) {
                        // The value is not kept, but the call throws if expired is missing or not
                        // numeric, so that reply skips storing the config.
                        json.getLong("expired");
                        JSONObject config = json.getJSONObject("config");
                        activity.mConfigString = config.toString();
                    }
                }
            } catch (JSONException ec) {
                // Malformed JSON or a missing field is only logged, and the previous mConfigString
                // stays in place.
                ec.printStackTrace();
            }
        }
    }
}
