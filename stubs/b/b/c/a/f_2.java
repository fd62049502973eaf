// Stand-in for the maker's SDK stat sender, known only as b.b.c.a.f_2 (outside code not served
// here): posts one stat to the game server through the request layer, on its own thread.
package b.b.c.a;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.core.net.BaseNetService;

public class f_2 {
    /** Where a stat without a path of its own goes. */
    static final String DEFAULT_STAT_PATH = "stat/event";

    public static void a(Context context, String stat, String version) {
        a(context, stat, null, version, null);
    }

    public static void a(Context context, String stat, String extra1, String version, String extra2) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pkg", context == null ? "" : context.getPackageName());
        params.put("ver", version);
        if (extra1 != null) {
            params.put("p1", extra1);
        }
        if (extra2 != null) {
            params.put("p2", extra2);
        }
        BaseNetService.postInBackground(context, stat != null ? stat : DEFAULT_STAT_PATH, params);
    }
}
