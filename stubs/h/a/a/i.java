// Stand-in for the maker's SDK log, known only as h.a.a.i (outside code not served here).
package h.a.a;

import android.util.Log;

public class i {
    public static final String TAG = "SdkLog";

    public static void a(String msg) {
        Log.d(TAG, msg);
    }
}
