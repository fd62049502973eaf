// Stand-in for the maker's SDK BaseNetService (outside code not served here): builds a service's
// request, sends it with okhttp, puts the body through the request's parser and hands the
// request to the service's parseResponse; its cache read goes through CacheStore and CacheParser.
package sdk.core.net;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.http.cache.CacheParser;
import lib.http.cache.CacheStore;
import lib.http.request.builder.Request;
import lib.http.request.builder.RequestBuilder;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseNetService<T> {
    /** The name the services store their messages under in CacheStore. */
    public static final String CACHE_NAME = "temp";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    protected Context context;
    private final String path;

    public BaseNetService(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /** The service's id in the cache: its path. */
    protected String getPluginId() {
        return path;
    }

    protected abstract Request buildRequest(String pluginId, String path, String... extra);

    protected abstract T parseResponse(Request result, String pluginId, String... extra);

    protected abstract T parseCache(CacheParser parser, String pluginId, String... extra);

    /** Sends the request on the calling thread; parseResponse gets it with its parsed reply, or null when it failed. */
    public T request(String... extra) {
        String pluginId = getPluginId();
        Request request = null;
        try {
            request = buildRequest(pluginId, path, extra);
            if (request != null) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> p : request.getParams().entrySet()) {
                    form.add(p.getKey(), p.getValue());
                }
                okhttp3.Request.Builder http = new okhttp3.Request.Builder().url(request.getUrl()).post(form.build());
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    http.header(h.getKey(), h.getValue());
                }
                try (Response response = client.newCall(http.build()).execute()) {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        request.setResult(request.getParser().parse(body.string()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (request != null) {
                request.setResult(null);
            }
        }
        return parseResponse(request, pluginId, extra);
    }

    /** The service's message stored in CacheStore for these extras, or null when there is none. */
    public T readCache(String... extra) {
        String pluginId = getPluginId();
        CacheParser parser = CacheStore.get(CACHE_NAME, pluginId, extra);
        if (parser == null) {
            return null;
        }
        return parseCache(parser, pluginId, extra);
    }

    /** Posts the params to path on a thread of its own and drops the reply: the SDK's logs and stats. */
    public static void postInBackground(Context context, String path, final Map<String, Object> params) {
        final BaseNetService<Void> service = new BaseNetService<Void>(context, path) {
            @Override
            protected Request buildRequest(String pluginId, String p, String... extra) {
                RequestBuilder builder = RequestFactory.newRequest(context, ApiConfig.getBaseUrl(), ApiConfig.UrlType.BASE_IF);
                builder.setPath(p);
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    builder.addParam(param.getKey(), param.getValue());
                }
                return builder.build();
            }

            @Override
            protected Void parseResponse(Request result, String pluginId, String... extra) {
                return null;
            }

            @Override
            protected Void parseCache(CacheParser parser, String pluginId, String... extra) {
                return null;
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.request();
            }
        }, path).start();
    }
}
