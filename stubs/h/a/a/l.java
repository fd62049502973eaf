// Stand-in for the maker's SDK analytics recorder, known only as h.a.a.l (outside code not served
// here): logs each record under the tag "SelfAnalytics".
package h.a.a;

import android.util.Log;

public class l {
    public static final String TAG = "SelfAnalytics";

    private final n owner;

    l(n owner) {
        this.owner = owner;
    }

    static void log(String msg) {
        Log.i(TAG, msg);
    }

    /** A view. */
    public void b(String viewName) {
        log("view " + viewName);
    }

    /** A basic record: "reach", "login". */
    public void a(String type) {
        log("basic " + type);
    }

    /** An event with two values; realTime asks to send it at once. */
    public void a(String key, String value1, String value2, boolean realTime) {
        log("event " + key + " " + value1 + " " + value2 + (realTime ? " realtime" : "")
                + (owner.userGroups != null ? " groups=" + owner.userGroups : ""));
    }
}
