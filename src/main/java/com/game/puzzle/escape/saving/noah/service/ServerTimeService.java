/*
 * Fetches the server timestamp from the path given by ApiConfig and reads the "ts" field from the
 * shifted JSON reply. Unlike the other services, it adds no device-info header and has no cache.
 */
package com.game.puzzle.escape.saving.noah.service;

import android.content.Context;

import lib.http.cache.CacheParser;
import lib.http.request.builder.Request;
import lib.http.request.builder.RequestBuilder;
import lib.http.request.builder.StringResponseParser;

import sdk.core.common.codec.ShiftCipher;
import sdk.core.net.ApiConfig;
import sdk.core.net.BaseNetService;
import sdk.core.net.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeService extends BaseNetService<Long> {

	public ServerTimeService(Context context) {
		super(context, ApiConfig.getServerTimePath());
	}

	@Override
	protected Request buildRequest(String pluginId, String path, String... extra) {
		RequestBuilder hostRequest = RequestFactory.newRequest(context, ApiConfig.getBaseUrl(), ApiConfig.UrlType.BASE_IF);
		hostRequest.setParser(new StringResponseParser());
		hostRequest.setPath(path);
		return hostRequest.build();
	}

	@Override
	protected Long parseResponse(Request result, String pluginId, String... extra) {
		// A null result, a null body and unparseable JSON all fall through to -1.
		if (result != null) {
			Object body = result.getResult();
			if (body != null) {
				String s = body.toString();
				try {
					JSONObject json = new JSONObject(ShiftCipher.shift(s, -15));
					// A missing "ts" also gives -1, so callers see -1 for every failure.
					return json.optLong("ts", -1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return -1L;
	}

	@Override
	protected Long parseCache(CacheParser parser, String pluginId, String... extra) {
		return null;
	}
}
