/*
 * Network service for the "config/query" path. It sends an app id and the install time in seconds,
 * along with the device-info header. The reply comes back as a shifted string, which parseResponse
 * turns into a JSONObject. A null, empty or non-JSON reply gives null, and no cache is used.
 */
package com.game.puzzle.escape.saving.noah.service;

import android.content.Context;
import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.util.Utility;

import lib.http.cache.CacheParser;
import lib.http.request.builder.Request;
import lib.http.request.builder.RequestBuilder;
import lib.http.request.builder.StringResponseParser;

import sdk.core.common.codec.Base64Util;
import sdk.core.common.codec.ShiftCipher;
import sdk.core.net.ApiConfig;
import sdk.core.net.BaseNetService;
import sdk.core.net.RequestFactory;

import org.json.JSONObject;

public class ConfigQueryService extends BaseNetService<JSONObject> {

	public ConfigQueryService(Context context) {
		super(context, "config/query");
	}

	@Override
	protected Request buildRequest(String pluginId, String path, String... extra) {
		RequestBuilder hostRequest = RequestFactory.newRequest(context, ApiConfig.getBaseUrl(), ApiConfig.UrlType.BASE_IF);
		hostRequest.setParser(new StringResponseParser());
		hostRequest.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
		hostRequest.setPath(path);
		hostRequest.addParam("appid", "YOUR_APP_ID");
		// Sent in whole seconds rather than milliseconds.
		hostRequest.addParam("inst", installTime());
		return hostRequest.build();
	}

	private long installTime() {
		// Integer division truncates toward zero: 5_999 ms becomes 5, and 6_000 ms becomes 6.
		return Utility.getInstallTime()/1000L;
	}

	@Override
	protected JSONObject parseResponse(Request result, String pluginId, String... extra) {
		try {
			if (result != null && result.getResult() != null) {
				String s = (String) result.getResult();
				if (!TextUtils.isEmpty(s)) {
					// Reverses the +15 shift with -15. Any parse failure is caught below and
					// returns null.
					String decoded = ShiftCipher.shift(s, -15);
					return new JSONObject(decoded);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected JSONObject parseCache(CacheParser parser, String pluginId, String... extra) {
		return null;
	}
}
