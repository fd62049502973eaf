package com.game.puzzle.escape.saving.noah.billing;

import android.content.Context;
import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.service.DeviceInfo;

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

/**
 * Asks the server to verify a purchase; extra holds type ("1" product, "2" subscription), token
 * and SKU, and the reply's data carries consumptionState or paymentState.
 */
public class PaymentVerifier extends BaseNetService<JSONObject> {

    public PaymentVerifier(Context context) {
        super(context, "pay/verify");
    }

    // VerifyTask holds the SKU in its purchaseToken field and the token in productSku (so that its
    // listener gets the token), and passes them in that order.
    public JSONObject requestVerification(String type, String sku, String token) {
        return request(type, token, sku);
    }

    @Override
    protected Request buildRequest(String pluginId, String path, String... extra) {
        RequestBuilder hostRequest = RequestFactory.newRequest(context, ApiConfig.getBaseUrl(), ApiConfig.UrlType.BASE_IF);
        hostRequest.setParser(new StringResponseParser());
        hostRequest.addHeader(Base64Util.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        hostRequest.setPath(path);
        hostRequest.addParam("type", extra[0]);
        hostRequest.addParam("token", extra[1]);
        hostRequest.addParam("sku", extra[2]);
        return hostRequest.build();
    }

    @Override
    protected JSONObject parseResponse(Request result, String pluginId, String... extra) {
        try {
            if (result != null && result.getResult() != null) {
                String s = (String) result.getResult();
                if (!TextUtils.isEmpty(s)) {
                    return new JSONObject(ShiftCipher.shift(s, -15));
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
