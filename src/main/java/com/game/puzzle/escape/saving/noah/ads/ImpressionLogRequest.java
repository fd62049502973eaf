/*
 * Network request that posts a JSON array of log entries, wrapped as {"data": [...]}, along with a
 * device-info header and an app id. Its response is read but nothing is returned from it. The
 * array is fixed when the object is built and then sent by buildRequest.
 */
package com.game.puzzle.escape.saving.noah.ads;

import android.content.Context;

import com.game.puzzle.escape.saving.noah.service.DeviceInfo;
import com.game.puzzle.escape.saving.noah.util.ConfigKeys;

import lib.http.cache.CacheParser;
import lib.http.request.builder.JsonResponseParser;
import lib.http.request.builder.Request;
import lib.http.request.builder.RequestBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.common.codec.Base64Util;
import sdk.core.net.ApiConfig;
import sdk.core.net.BaseNetService;
import sdk.core.net.RequestFactory;

public class ImpressionLogRequest extends BaseNetService<Void> {
    public static final String LOG_TAG = ConfigKeys.versionConfigKey;
    private JSONObject payload;

    /**
     * On JSONException the stack trace is printed and payload may lack the "data" key, but the
     * request is still built and sent.
     */
    public ImpressionLogRequest(Context context, JSONArray data) {
        super(context, "log/foobar");
        try {
            payload = new JSONObject();
            payload.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Request buildRequest(String method, String serverId, String... urlParameters) {
        RequestBuilder api =
                RequestFactory.newRequest(context, LOG_TAG, ApiConfig.UrlType.BASE_IF);
        api.setParser(new JsonResponseParser());
        // The header name is decoded from Base64 on every build, and its value is the device
        // description.
        api.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        // The path comes from the serverId argument that the base service passes in.
        api.setPath(serverId);
        api.addParam("appid", "YOUR_APP_ID");
        api.addParam("data", payload);
        return api.build();
    }

    @Override
    protected Void parseResponse(Request response, String method, String... urlParameters) {
        try {
            if (response != null && response.getResult() != null) {
                JSONObject object = (JSONObject) response.getResult();
                if (object != null) {
                    object.getJSONObject("data");
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected Void parseCache(CacheParser error, String method, String... urlParameters) {
        return null;
    }
}
