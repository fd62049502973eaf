// Stand-in for the maker's SDK client helper (outside code not served here).
package sdk.core.common.util;

import android.content.Context;

public class ClientUtils {

    /** The client type the SDK's server assigns: none can be had here. */
    public static String getClientType(Context context) {
        return "";
    }
}
