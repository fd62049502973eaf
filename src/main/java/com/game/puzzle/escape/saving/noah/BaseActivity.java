/*
 * Activity base class that sends login analytics once per process, and only when the created
 * activity is the root of its task.
 */
package com.game.puzzle.escape.saving.noah;

import android.app.Activity;
import android.os.Bundle;

import com.game.puzzle.escape.saving.noah.analytics.AnalyticsEvents;
import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;

public abstract class BaseActivity extends Activity {
    /**
     * Static, so every subclass shares it and it resets only with the process. It is set before
     * sending, so later root activities skip the login analytics.
     */
    private static boolean isSentLogin = false;

    private void sendLoginLog() {
        boolean isRoot = isTaskRoot();
        if (!isRoot || isSentLogin) {
            return;
        }
        isSentLogin = true;
        AnalyticsEvents.sendSecondaryStat(this);

        AnalyticsHelper instance = AnalyticsHelper.getInstance(this);
        instance.sendLoginAnalytics();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        sendLoginLog();
    }
}
