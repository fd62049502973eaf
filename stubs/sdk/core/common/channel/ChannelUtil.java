// Stand-in for the maker's SDK channel helper (outside code not served here).
package sdk.core.common.channel;

import android.content.Context;

public class ChannelUtil {

    /** The distribution channel; the app's code names 149 as its channel. */
    public static String getChannel(Context context) {
        return "149";
    }
}
