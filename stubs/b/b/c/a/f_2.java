// Stand-in for the maker's SDK stat sender, known only as b.b.c.a.f_2 (outside code not served
// here): posts one stat to the game server through the request layer, on its own thread.
package b.b.c.a;

import android.content.Context;

import lib.http.cache.CacheParser;
import lib.http.request.builder.Request;
import lib.http.request.builder.RequestBuilder;
import sdk.core.net.ApiConfig;
import sdk.core.net.BaseNetService;
import sdk.core.net.RequestFactory;

public class f_2 {
    /** Where a stat without a path of its own goes. */
    static final String DEFAULT_STAT_PATH = "stat/event";

    public static void a(Context context, String stat, String version) {
        a(context, stat, null, version, null);
    }

    public static void a(Context context, String stat, String extra1, String version, String extra2) {
        final String path = stat != null ? stat : DEFAULT_STAT_PATH;
        final BaseNetService<Void> service = new BaseNetService<Void>(context, path) {
            @Override
            protected Request buildRequest(String pluginId, String p, String... extra) {
                RequestBuilder builder = RequestFactory.newRequest(context, ApiConfig.getBaseUrl(), ApiConfig.UrlType.BASE_IF);
                builder.setPath(p);
                builder.addParam("pkg", context == null ? "" : context.getPackageName());
                builder.addParam("ver", version);
                if (extra1 != null) {
                    builder.addParam("p1", extra1);
                }
                if (extra2 != null) {
                    builder.addParam("p2", extra2);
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
        }, "stat").start();
    }
}
