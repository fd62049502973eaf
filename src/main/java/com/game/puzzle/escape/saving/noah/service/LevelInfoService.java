/*
 * Network service that fetches data for one level. The level number comes from the first extra
 * argument and is sent with the version id last stored for that level. A stored version older than
 * a year is replaced by "0". On a reply carrying a non-empty vid, the service records the vid and
 * receive time in preferences, caches the data for a year, and tells the Unity scene that the
 * level changed. The level field set in buildRequest is what parseResponse uses for its preference
 * keys, analytics and Unity message, so each parse relies on the preceding build.
 */
package com.game.puzzle.escape.saving.noah.service;

import android.content.Context;
import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;
import com.game.puzzle.escape.saving.noah.message.TextValueMessage;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import lib.http.cache.CacheParser;
import lib.http.cache.CacheStore;
import lib.http.request.builder.Request;
import lib.http.request.builder.RequestBuilder;
import lib.http.request.builder.StringResponseParser;

import sdk.core.common.codec.ShiftCipher;
import sdk.core.common.codec.Base64Util;
import sdk.core.net.ApiConfig;
import sdk.core.net.BaseNetService;
import sdk.core.net.RequestFactory;

import org.json.JSONObject;

public class LevelInfoService extends BaseNetService<TextValueMessage> {

    public static final String levelPath = Base64Util.decode("Y29udC9sZXZjb250", "utf8");

    /**
     * Written by buildRequest and read by parseResponse; it defaults to 1.
     */
    private int level = 1;

    public LevelInfoService(Context context) {
        super(context, levelPath);
    }

    @Override
    protected TextValueMessage parseCache(CacheParser parser, String pluginId, String... extra) {
        return parser.parse(TextValueMessage.class);
    }

    @Override
    protected Request buildRequest(String pluginId, String path, String... extra) {
        try {
            // A missing, null or non-numeric first extra falls back to level 1, because the
            // exceptions are caught.
            level = Integer.parseInt(extra[0]);
        } catch (Exception e) {
            level = 1;
        }
        // Logged before the request is sent. The matching "android_received_data" event is sent
        // only on a usable reply.
        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_query_data");
        RequestBuilder hostRequest = RequestFactory.newRequestForUrl(context, ApiConfig.getBaseUrl());
        hostRequest.setParser(new StringResponseParser());
        hostRequest.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        // a stored version older than a year is requested again from scratch
        String versionId = PrefsHelper.getString(context, "lvl_version_id" + level);
        long versionTime = PrefsHelper.getLong(context, "lvl_version_time" + level);
        // For example, a version stored 366 days ago exceeds 31,536,000,000 ms, so vid "0" is sent
        // instead.
        if (System.currentTimeMillis() - versionTime > 365 * 24 * 3600 * 1000L) {
            versionId = "0";
        }
        hostRequest.setPath(path);
        hostRequest.addParam("vid", versionId);
        hostRequest.addParam("lev", level);
        return hostRequest.build();
    }

    @Override
    protected TextValueMessage parseResponse(Request result, String pluginId, String... extra) {
        try {
            if (result != null && result.getResult() != null) {
                String s = (String) result.getResult();
                if (!TextUtils.isEmpty(s)) {
                    String decoded = ShiftCipher.shift(s, -15);
                    JSONObject data = new JSONObject(decoded);
                    JSONObject json = data.optJSONObject("data");
                    if (json != null) {
                        String versionId = json.optString("vid");
                        // A reply without a non-empty vid counts as no update. Nothing is stored,
                        // cached or sent to Unity.
                        if (TextUtils.isEmpty(versionId)) {
                            return null;
                        }
                        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_received_data");
                        PrefsHelper.setString(context, "lvl_version_id" + level, versionId);
                        // Along with the per-level key, the unsuffixed key always holds the vid
                        // most recently received for any level.
                        PrefsHelper.setString(context, "lvl_version_id", versionId);
                        PrefsHelper.setLong(context, "lvl_version_time" + level, System.currentTimeMillis());
                        TextValueMessage message = new TextValueMessage();
                        message.setText(json.toString());
                        // Cached for a year with the same pluginId and extras as the request, so
                        // parseCache can return it later.
                        CacheStore.put("temp", 365 * 24 * 3600 * 1000L, message, pluginId, extra);
                        // Calls the Unity object named "GameMaster(Clone)" with the level number
                        // as text. The name must match the object in the running scene.
                        UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnLevelInfoUpdate", String.valueOf(this.level));
                        return message;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
