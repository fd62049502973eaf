/*
 * Adds one header to each outgoing request. Its value is device and install details gathered into
 * JSON and then encoded. intercept gets the value from buildEncodedDeviceInfo, and the static
 * storage and session helpers read InstallInfo to fill that JSON.
 */
package com.game.puzzle.escape.saving.noah.network.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import sdk.core.common.channel.ChannelUtil;
import sdk.core.common.codec.Base64Util;
import sdk.core.common.codec.ShiftCipher;
import sdk.core.common.device.DeviceUtils;
import sdk.core.common.device.IdHelper;
import sdk.core.common.device.InstallInfo;

import com.yz.common.re.ReferrerHelper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Adds one encoded device-info value to every request before passing it on through chain.proceed; the
 * value is rebuilt on each call, not cached.
 */
public class DeviceInfoInterceptor implements Interceptor {

	/**
	 * Passed to every device and install lookup in buildEncodedDeviceInfo.
	 */
	Context context;

	public DeviceInfoInterceptor(Context context) {
		this.context = context;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
		Request.Builder requestBuilder = request.newBuilder();
		// The header name comes from Base64Util.decode on each request, and header() replaces any
		// earlier value under that name.
		requestBuilder.header(Base64Util.decode("WC1Qb3dlci1CeQ==","utf8"), buildEncodedDeviceInfo(context));
		// The URL builder is never changed, so the URL stays the same as the original.
		requestBuilder.url(httpUrlBuilder.build());
		return chain.proceed(requestBuilder.build());
	}

	public static long getTotalStorage(Context context) {
		return InstallInfo.getInstance(context).getTotalStorage();
	}

	public static long getAvailableStorage(Context context) {
		return InstallInfo.getInstance(context).getAvailableStorage();
	}

	public static String getSessionId(Context context) {
		return InstallInfo.getInstance(context).getSessionId();
	}

	/**
	 * 设备信息JSON，加密后Base64编码；出错时返回"null"
	 */
	private static String buildEncodedDeviceInfo(Context context){
		// Any exception while gathering or encoding returns the literal string "null", and the
		// header is still sent with that value.
		try{
			// Index 0 is always read, and index 1 is read only when index 0 is not empty. A
			// shorter array throws and the method returns "null".
			String[] deviceInfos = IdHelper.getDeviceIds(context);
			// An empty first id switches two fields at once: gd falls back to
			// DeviceUtils.getFallbackId and ss falls back to the InstallInfo session id.
			boolean noFirstId = TextUtils.isEmpty(deviceInfos[0]);
			JSONObject jsonObject = new JSONObject();
            String ud = DeviceUtils.getUdid(context);
            jsonObject.put("sv", Build.VERSION.SDK_INT);
            jsonObject.put("de", Build.MODEL);
            jsonObject.put("ud", ud);
            jsonObject.put("cn", ChannelUtil.getChannel(context));
            jsonObject.put("cv", DeviceUtils.getClientVersion(context));
            // ad is always sent as an empty string.
            jsonObject.put("ad", "");
            jsonObject.put("gd", noFirstId ? DeviceUtils.getFallbackId(context) : deviceInfos[0]);
            jsonObject.put("nt", DeviceUtils.getNetworkType(context));
            jsonObject.put("it", getAvailableStorage(context));
            jsonObject.put("li", getTotalStorage(context));
            jsonObject.put("hf", IdHelper.isFlagged(context) ? 1 : 0);
            jsonObject.put("iv", InstallInfo.getInstance(context).getInstallVersion());
            jsonObject.put("hl", Locale.getDefault().toString());

            String rs = ReferrerHelper.getReferrer(context);
            // rs and ss are always present in the JSON, as empty strings when no value is found,
            // so the set of keys never changes.
            if(!TextUtils.isEmpty(rs)){
                jsonObject.put("rs", rs);
            } else {
                jsonObject.put("rs", "");
            }

            String ss = noFirstId ? getSessionId(context) : deviceInfos[1];
            if(!TextUtils.isEmpty(ss)){
                jsonObject.put("ss", ss);
            }else {
                jsonObject.put("ss", "");
            }

			// The encoding order is IdHelper.pack, a shift of 15, platform-default bytes,
			// then Base64. The receiver has to undo these steps in reverse.
			return Base64Util.encode(ShiftCipher.shift(IdHelper.pack(jsonObject.toString()),15).getBytes());
		} catch (Exception e){
			e.printStackTrace();
		}
		return "null";
	}
}
