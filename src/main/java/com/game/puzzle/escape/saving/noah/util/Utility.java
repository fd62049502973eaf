package com.game.puzzle.escape.saving.noah.util;

import com.game.puzzle.escape.saving.noah.MyApplication;
import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;

public class Utility {
    private static final String KEY_INSTALL_TIME = "install_time";

    /**
     * Keeps the time of the first call; later calls leave it as it is.
     */
    public static void recordInstallTime() {
        if (getInstallTime() == 0) {
            PrefsHelper.setLong(MyApplication.instance, KEY_INSTALL_TIME, System.currentTimeMillis());
        }
    }

    /**
     * The recorded install time in ms, or 0 before recordInstallTime.
     */
    public static long getInstallTime() {
        return PrefsHelper.getLong(MyApplication.instance, KEY_INSTALL_TIME);
    }

    public static boolean isSameDay(long dateA, long dateB) {
        return AnalyticsHelper.isSameDay(dateA, dateB);
    }
}
