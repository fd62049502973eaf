// Stand-in for the maker's SDK RequestFactory (outside code not served here): starts a request to
// the given server address, or to ApiConfig.getBaseUrl() when none is given.
package sdk.core.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import lib.http.request.builder.RequestBuilder;

public class RequestFactory {

    public static RequestBuilder newRequest(Context context, String baseUrl, ApiConfig.UrlType type) {
        return newRequestForUrl(context, baseUrl);
    }

    public static RequestBuilder newRequestForUrl(Context context, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl) || !baseUrl.startsWith("http")) {
            baseUrl = ApiConfig.getBaseUrl();
        }
        return new RequestBuilder(baseUrl);
    }

    public static RequestBuilder newRequestWithParams(Context context, Map<String, String> params) {
        RequestBuilder builder = newRequestForUrl(context, null);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addParam(e.getKey(), e.getValue());
        }
        return builder;
    }
}
