// Stand-in for the maker's SDK impression sender, known only as b.b.a.d.b_2 (outside code not
// served here): posts one impression log to the game server through the request layer, on its
// own thread, under log/<kind>.
package b.b.a.d;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.core.net.BaseNetService;

public class b_2 {

    public static void a(Context context, String placement, String kind, String geo, int type, String extra) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("placement", placement);
        params.put("geo", geo);
        params.put("adType", type);
        params.put("extra", extra);
        BaseNetService.postInBackground(context, "log/" + kind, params);
    }
}
