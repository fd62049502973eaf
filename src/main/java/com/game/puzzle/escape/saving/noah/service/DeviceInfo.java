/*
 * Gathers install, launch and session data from InstallInfo and builds the device-info header
 * value that the network services attach to each request. buildDeviceInfo collects OS level,
 * model, ids, channel, client version, network type, install stats, locale, referrer, session id
 * and optional user-group tags into one JSON object. It then packs that JSON, shifts it by +15 and
 * Base64-encodes it.
 */
package com.game.puzzle.escape.saving.noah.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import sdk.core.common.channel.ChannelUtil;
import sdk.core.common.codec.Base64Util;
import sdk.core.common.codec.ShiftCipher;
import sdk.core.common.device.DeviceUtils;
import sdk.core.common.device.IdHelper;
import sdk.core.common.device.InstallInfo;

import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;
import com.yz.common.re.ReferrerHelper;

import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo {

    public static long getInstallTime(Context context) {
        return InstallInfo.getInstance(context).getInstallTime();
    }

    public static long getLaunchCount(Context context) {
        return InstallInfo.getInstance(context).getLaunchCount();
    }


    public static String getSessionId(Context context) {
        return InstallInfo.getInstance(context).getSessionId();
    }

    public static String buildDeviceInfo(Context context) {
        try {
            String[] deviceIDs = IdHelper.getDeviceIds(context);
            // Prefers the first id from IdHelper. If that id is empty, it uses
            // DeviceUtils.getFallbackId instead, which the code still allows to be empty.
            String uid = !TextUtils.isEmpty(deviceIDs[0]) ? deviceIDs[0] : DeviceUtils.getFallbackId(context);
            JSONObject builder = new JSONObject();
            String udid = DeviceUtils.getUdid(context);
            builder.put("sv", Build.VERSION.SDK_INT);
            builder.put("de", Build.MODEL);
            builder.put("ud", udid);
            builder.put("cn", ChannelUtil.getChannel(context));
            builder.put("cv", DeviceUtils.getClientVersion(context));
            // The Android id is sent only when no uid was found; otherwise "ad" is an empty
            // string.
            builder.put("ad", TextUtils.isEmpty(uid) ? DeviceUtils.getAndroidId(context) : "");
            builder.put("gd", uid);
            builder.put("nt", DeviceUtils.getNetworkType(context));
            builder.put("it", getInstallTime(context));
            builder.put("li", getLaunchCount(context));
            builder.put("hf", IdHelper.isFlagged(context) ? 1 : 0);
            builder.put("iv", InstallInfo.getInstance(context).getInstallVersion());
            builder.put("hl", Locale.getDefault().toString());
            String referrerString = ReferrerHelper.getReferrer(context);
            if (!TextUtils.isEmpty(referrerString)) {
                builder.put("rs", referrerString);
            } else {
                builder.put("rs", "");
            }
            // Mirrors the uid choice: when the first device id is present it uses deviceIDs[1], so
            // the array then needs two elements. Otherwise it uses the stored session id.
            String ssid = TextUtils.isEmpty(deviceIDs[0]) ? DeviceInfo.getSessionId(context) : deviceIDs[1];
            if (!TextUtils.isEmpty(ssid)) {
                builder.put("ss", ssid);
            } else {
                builder.put("ss", "");
            }
            // "tags" is added only when the static user-group JSON on AnalyticsHelper is non-null
            // and non-empty.
            if (AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0) {
                builder.put("tags", AnalyticsHelper.mUserGroupJson);
            }
            // Order matters: pack the JSON text, shift by +15, then Base64 the bytes in the
            // platform default charset.
            return Base64Util.encode(ShiftCipher.shift(IdHelper.pack(builder.toString()), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns the literal text "null" rather than a null reference.
            return "null";
        }
    }

}
