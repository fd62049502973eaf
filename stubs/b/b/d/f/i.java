// Stand-in for the maker's SDK app info source, known only as b.b.d.f.i (outside code not served
// here): g() is the app's source name, its package name.
package b.b.d.f;

import android.content.Context;

public class i {
    private final Context context;

    private i(Context context) {
        this.context = context;
    }

    public static i a(Context context) {
        return new i(context);
    }

    public String g() {
        return context == null ? "" : context.getPackageName();
    }
}
