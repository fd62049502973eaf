/*
 * Network service whose path comes from configPath. It sends caller-supplied key/value parameters
 * with the device-info header. parseResponse keeps the reply only if it parses as JSON after the
 * -15 shift. It then wraps the decoded text in an OptionalStringMessage and caches it for a year
 * under the request's pluginId. parseCache reads that same message type back, so cached and fresh
 * results share one shape.
 */
package com.game.puzzle.escape.saving.noah.service;

import android.content.Context;
import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.message.OptionalStringMessage;

import lib.http.cache.CacheParser;
import lib.http.cache.CacheStore;
import lib.http.request.builder.Request;
import lib.http.request.builder.RequestBuilder;
import lib.http.request.builder.StringResponseParser;

import sdk.core.common.codec.Base64Util;
import sdk.core.common.codec.ShiftCipher;
import sdk.core.net.BaseNetService;
import sdk.core.net.RequestFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GipsConfigService extends BaseNetService<OptionalStringMessage> {

    /**
     * Decoded once when the class loads, and also used as the base-class path.
     */
    public static final String configPath = Base64Util.decode("Y29uZmlnL2dpcHM=", "utf8");

    public GipsConfigService(Context context) {
        super(context, configPath);
    }

    @Override
    protected OptionalStringMessage parseCache(CacheParser parser, String pluginId, String... extra) {
        return parser.parse(OptionalStringMessage.class);
    }

    @Override
    protected Request buildRequest(String pluginId, String path, String... extra) {
        // extra holds alternating key/value pairs
        Map<String, String> params = new HashMap<>();
        int n = 0;
        // Reads pairs only while a complete pair remains, so a trailing unpaired key is dropped.
        // For example, {"a","1","b"} gives {a=1}. A repeated key keeps its last value.
        while (n + 1 < extra.length) {
            String k = extra[n];
            String v = extra[n + 1];
            params.put(k, v);
            n += 2;
        }
        RequestBuilder hostRequest = RequestFactory.newRequestWithParams(context, params);
        hostRequest.setParser(new StringResponseParser());
        hostRequest.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        hostRequest.setPath(path);
        return hostRequest.build();
    }

    @Override
    protected OptionalStringMessage parseResponse(Request result, String pluginId, String... extra) {
        try {
            if (result != null && result.getResult() != null) {
                String s = (String) result.getResult();
                if (!TextUtils.isEmpty(s)) {
                    String decoded = ShiftCipher.shift(s, -15);
                    // The JSONObject is built only to reject bodies that are not JSON. It is
                    // discarded, and the decoded text is stored as-is.
                    new JSONObject(decoded);
                    OptionalStringMessage message = new OptionalStringMessage();
                    message.setText(decoded);
                    // 365*24*3600 fits in an int (31,536,000), and the final *1000L makes the
                    // product a long of 31,536,000,000 ms. The message is stored with pluginId and
                    // an empty extra string.
                    CacheStore.put("temp", 365 * 24 * 3600 * 1000L, message, pluginId, "");
                    return message;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
