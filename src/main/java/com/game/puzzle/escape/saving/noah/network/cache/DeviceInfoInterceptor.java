package com.game.puzzle.escape.saving.noah.network.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import sdk.core.common.channel.ChannelUtil;
import sdk.core.common.codec.Base64Util;
import sdk.core.common.codec.ShiftCipher;
import sdk.core.common.util.DeviceSecurity;
import sdk.core.common.util.DeviceStats;
import sdk.core.common.util.DeviceUtil;

import com.yz.common.re.ReferrerUtil;

import e.D;
import e.E;
import e.L;
import e.P;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Adds one encoded device-info value to every request before passing it on through chain.a; the
 * value is rebuilt on each call, not cached.
 */
public class DeviceInfoInterceptor implements E {

	Context context;

	public DeviceInfoInterceptor(Context context) {
		this.context = context;
	}

	@Override
	public P a(E.a_2 chain) throws IOException {
		L request = chain.b();
		D.a_2 httpUrlBuilder = request.g().i();
		L.a_2 requestBuilder = request.f();
		// The name is kept Base64-encoded and decoded for each request.
		requestBuilder.a(Base64Util.decode("WC1Qb3dlci1CeQ==","utf8"), buildEncodedDeviceInfo(context));
		requestBuilder.a(httpUrlBuilder.a());
		return chain.a(requestBuilder.a());
	}

	public static long getTotalStorage(Context context) {
		return DeviceStats.getInstance(context).getTotalStorage();
	}

	public static long getAvailableStorage(Context context) {
		return DeviceStats.getInstance(context).getAvailableStorage();
	}

	public static String getSessionId(Context context) {
		return DeviceStats.getInstance(context).getSessionId();
	}

	/**
	 * 设备信息JSON，加密后Base64编码；出错时返回"null"
	 */
	private static String buildEncodedDeviceInfo(Context context){
		try{
			// When the first id is empty, gd and ss both switch to fallbacks (Google ad id,
			// session id). Otherwise both come from this array, which must then hold at least two
			// entries.
			String[] deviceInfos = DeviceSecurity.getDeviceIds(context);
			boolean is_a0_null = TextUtils.isEmpty(deviceInfos[0]);
			JSONObject jsonObject = new JSONObject();
            String ud = DeviceUtil.getUserId(context);
            jsonObject.put("sv", Build.VERSION.SDK_INT);
            jsonObject.put("de", Build.MODEL);
            jsonObject.put("ud", ud);
            jsonObject.put("cn", ChannelUtil.getChannel(context));
            jsonObject.put("cv", DeviceUtil.getClientVersion(context));
            // Always sent as an empty string.
            jsonObject.put("ad", "");
            jsonObject.put("gd", is_a0_null ? DeviceUtil.getGoogleAdId(context) : deviceInfos[0]);
            jsonObject.put("nt", DeviceUtil.getNetworkType(context));
            jsonObject.put("it", getAvailableStorage(context));
            jsonObject.put("li", getTotalStorage(context));
            jsonObject.put("hf", DeviceSecurity.isFlagged(context) ? 1 : 0);
            jsonObject.put("iv", DeviceStats.getInstance(context).getInstallVersion());
            jsonObject.put("hl", Locale.getDefault().toString());

            // rs and ss are always present, as "" when there is no value.
            String rs = ReferrerUtil.getReferrer(context);
            if(!TextUtils.isEmpty(rs)){
                jsonObject.put("rs", rs);
            } else {
                jsonObject.put("rs", "");
            }

            String ss = is_a0_null ? getSessionId(context) : deviceInfos[1];
            if(!TextUtils.isEmpty(ss)){
                jsonObject.put("ss", ss);
            }else {
                jsonObject.put("ss", "");
            }

			// The encoding order is DeviceSecurity.encrypt, a shift of 15, platform-default bytes,
			// then Base64. The receiver has to undo these steps in reverse.
			return Base64Util.encode(ShiftCipher.encrypt(DeviceSecurity.encrypt(jsonObject.toString()),15).getBytes());
		} catch (Exception e){
			e.printStackTrace();
		}
		// Any failure sends the literal four-character text "null", never an empty value.
		return "null";
	}
}
