// Stand-in for androidx MultiDex (outside code not served here): the host's API level loads all
// dex files itself, so install has nothing to do.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
