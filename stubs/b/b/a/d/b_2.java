// Stand-in for the maker's SDK impression sender, known only as b.b.a.d.b_2 (outside code not
// served here): posts one impression log to the game server through the request layer, on its
// own thread, under log/<kind>.
package b.b.a.d;

import android.content.Context;

import lib.http.cache.CacheParser;
import lib.http.request.builder.Request;
import lib.http.request.builder.RequestBuilder;
import sdk.core.net.ApiConfig;
import sdk.core.net.BaseNetService;
import sdk.core.net.RequestFactory;

public class b_2 {

    public static void a(Context context, String placement, String kind, String geo, int type, String extra) {
        final BaseNetService<Void> service = new BaseNetService<Void>(context, "log/" + kind) {
            @Override
            protected Request buildRequest(String pluginId, String path, String... ex) {
                RequestBuilder builder = RequestFactory.newRequest(context, ApiConfig.getBaseUrl(), ApiConfig.UrlType.BASE_IF);
                builder.setPath(path);
                builder.addParam("placement", placement);
                builder.addParam("geo", geo);
                builder.addParam("adType", type);
                builder.addParam("extra", extra);
                return builder.build();
            }

            @Override
            protected Void parseResponse(Request result, String pluginId, String... ex) {
                return null;
            }

            @Override
            protected Void parseCache(CacheParser parser, String pluginId, String... ex) {
                return null;
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.request();
            }
        }, "imp").start();
    }
}
