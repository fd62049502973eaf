// Stand-in for the maker's SDK id helper (outside code not served here).
package sdk.core.common.device;

import android.content.Context;

public class IdHelper {

    /** {advertising id, its session id}: none can be had here, so both are empty. */
    public static String[] getDeviceIds(Context context) {
        return new String[]{"", ""};
    }

    /** Whether the device is flagged (rooted/emulated): no check can be made here. */
    public static boolean isFlagged(Context context) {
        return false;
    }

    /** The SDK's packing step before the wire encoding: the text as it is. */
    public static String pack(String text) {
        return text;
    }
}
