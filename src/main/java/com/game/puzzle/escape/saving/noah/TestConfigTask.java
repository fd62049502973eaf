/*
 * Loads a test configuration in the background through ConfigQueryService. On success, it saves
 * the config with its expiry and fetch time in preferences, logs an analytics event when the
 * user's group changes, and forwards the config JSON to Unity. The static mLoadingTestConfig flag
 * marks a request in flight. Both steps do nothing when MyApplication.instance is null.
 */
package com.game.puzzle.escape.saving.noah;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.analytics.FirebaseAnalyticsHelper;
import com.game.puzzle.escape.saving.noah.service.ConfigQueryService;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

final class TestConfigTask extends AsyncTask<Void, Void, JSONObject> {
    TestConfigTask() {
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        if (MyApplication.instance == null) {
            return null;
        }
        // Set only when MyApplication.instance exists, and cleared again in onPostExecute.
        UnityPlayerActivity.mLoadingTestConfig = true;
        return new ConfigQueryService(MyApplication.instance).request();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Returning here leaves mLoadingTestConfig untouched, so it stays true if instance became
        // null after the request started.
        if (MyApplication.instance == null) {
            return;
        }
        if (result != null) {
            try {
                // All four fields are read before the result check, so a reply missing any of them
                // is dropped by the catch even when result is 1.
                int resultCode = result.getInt("result");
                long expired = result.getLong("expired");
                String group = result.getString("group");
                JSONObject config = result.getJSONObject("config");
                if (resultCode == 1) {
                    PrefsHelper.setLong(MyApplication.instance, "tst_cfg_exp_tim", expired);
                    PrefsHelper.setLong(MyApplication.instance, "lst_tst_cfg_tim", System.currentTimeMillis());
                    PrefsHelper.setString(MyApplication.instance, "tst_cfg", config.toString());
                    String lastGroup = PrefsHelper.getString(MyApplication.instance, "tst_cfg_grp");
                    if (!TextUtils.equals(lastGroup, group) && MyApplication.instance != null) {
                        Bundle b = new Bundle();
                        b.putString("old_gp", lastGroup);
                        b.putString("new_gp", group);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                        FirebaseAnalyticsHelper.sendEvent("grp_update", b);
                    }
                    // The group is saved only after the comparison, so the next reply is compared
                    // against this one.
                    PrefsHelper.setString(MyApplication.instance, "tst_cfg_grp", group);
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnUserGroupUpdate", config.toString());
                }
            } catch (Exception e) {
            }
        }
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
