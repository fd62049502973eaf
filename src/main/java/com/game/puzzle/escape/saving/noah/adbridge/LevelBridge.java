/*
 * Static entry points for level data. getLevelData returns the text that LevelInfoService has
 * cached for a level id, or an empty string when nothing is cached. requestLevelData starts a
 * background LevelDataTask. isReplaceLevel reads the level_replace block of the activity's config
 * string, and isTestLevel reads a saved level version from preferences.
 */
package com.game.puzzle.escape.saving.noah.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.MyApplication;
import com.game.puzzle.escape.saving.noah.UnityPlayerActivity;
import com.game.puzzle.escape.saving.noah.message.TextValueMessage;
import com.game.puzzle.escape.saving.noah.service.LevelInfoService;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;

import org.json.JSONObject;

public class LevelBridge {

    static Context getContext() {
        // Uses the application context, so it needs MyApplication.instance to be set but does not
        // need a live activity.
        return MyApplication.instance.getApplicationContext();
    }

    public static String getLevelData(int levelId) {
        LevelInfoService levelInfoService = new LevelInfoService(getContext());
        // The cache key is the level id as a decimal string, for example 12 becomes "12".
        TextValueMessage textValueMessage = levelInfoService.readCache(String.valueOf(levelId));
        if (textValueMessage != null)
            return textValueMessage.getText();
        return "";
    }

    public static void requestLevelData(int levelId) {
        // Returns at once, and the task's result is not passed back to the caller.
        new LevelDataTask(levelId).execute();
    }

    public static void reqLevelCf() {
    }

    public static String getLevelInfo(int levelNumber, int groupId, int moduleId) {
        return "";
    }

    //总开关打开，根据配置来替换
    public static boolean isReplaceLevel(int levelNumber) {
        boolean result = false;
        // Any exception in this block, such as a null activity or a config string that cannot be
        // parsed, leaves the result false.
        try {
            JSONObject jsonObject = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString);
            JSONObject configObj = jsonObject.optJSONObject("level_replace");
            if (configObj == null) return false;

            //拉取到的配置
            int enable = configObj.optInt("enable");
            int startLevel = configObj.optInt("start_level", 0);
            int interval = configObj.optInt("interval", 0);
            int remainder = configObj.optInt("remainder", 0);
            // Example: enable 1, start_level 10, interval 5 and remainder 0 give true for 10, 15
            // and 20, and false for 12 and for 5. An interval of 0 fails this test before the
            // modulo, so there is no division by zero.
            if (enable > 0 && interval > 0 && levelNumber >= startLevel) {
                if (levelNumber % interval == remainder)
                    return true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    //关卡版本号含有t时为测试关卡
    public static boolean isTestLevel() {
        String lvlVer = PrefsHelper.getString(getContext(), "lvl_version_id");
        // The check ignores case, so a version containing "T" also counts. An empty or missing
        // value gives false.
        if (!TextUtils.isEmpty(lvlVer) && lvlVer.toLowerCase().contains("t"))
            return true;
        return false;
    }
}
