/*
 * Sends fixed stat events through an external reporter and always tags them with the version
 * string "1.4.9". Both stat names are decoded from Base64 when the class loads.
 */
package com.game.puzzle.escape.saving.noah.analytics;

import android.content.Context;

import b.b.c.a.f_2;

import sdk.core.common.codec.Base64Util;

public class AnalyticsEvents {
    public static final String secondaryStat = Base64Util.decode("c3RhdC9sb2dpbg==", "utf8");
    public static final String primaryStat = Base64Util.decode("c3RhdC9hY3RpdmU=", "utf8");

    /**
     * Takes a caller-chosen stat name. The other two methods send the fixed names and pass nulls
     * for the extra arguments.
     */
    public static void sendStat(Context context, String stat) {
        f_2.a(context, stat, "1.4.9");
    }

    public static void sendSecondaryStat(Context context) {
        f_2.a(context, secondaryStat, null, "1.4.9", null);
    }

    public static void sendPrimaryStat(Context context) {
        f_2.a(context, primaryStat, null, "1.4.9", null);
    }
}
