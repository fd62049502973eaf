// Stand-in for the maker's SDK analytics, known only as h.a.a.n (outside code not served here):
// holds the app id, version key, user groups and its recorder l.
package h.a.a;

import android.content.Context;

import org.json.JSONArray;

public class n {
    public final Context context;
    public final String appId;
    public final String versionKey;
    public JSONArray userGroups;
    public boolean debug;
    public boolean started;
    private final l recorder = new l(this);

    private n(Context context, String appId, String versionKey) {
        this.context = context;
        this.appId = appId;
        this.versionKey = versionKey;
    }

    public static n a(Context context, String appId, String versionKey, Object options) {
        return new n(context, appId, versionKey);
    }

    /** The recorder. */
    public l c() {
        return recorder;
    }

    /** Debug mode. */
    public void a(boolean debug) {
        this.debug = debug;
    }

    /** The user groups attached to the next events. */
    public void a(JSONArray userGroups) {
        this.userGroups = userGroups;
    }

    /** Starts the analytics session. */
    public void d() {
        started = true;
        l.log("init " + appId);
    }
}
