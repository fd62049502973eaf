// Stand-in for the maker's SDK shared database helper (outside code not served here): holds its
// context and version.
package sdk.core.storage;

import android.content.Context;

public class SharedDBHelper {
    public final Context context;
    public final int version;

    public SharedDBHelper(Context context, int version) {
        this.context = context;
        this.version = version;
    }
}
