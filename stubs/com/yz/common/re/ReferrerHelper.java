// Stand-in for the maker's install-referrer helper (outside code not served here).
package com.yz.common.re;

import android.content.Context;

public class ReferrerHelper {

    /** The install referrer: none can be had here. */
    public static String getReferrer(Context context) {
        return "";
    }
}
