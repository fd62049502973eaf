/*
 * Callback passed to DeviceUtils.sendOnlineLog by SyncService.reportOnlineLog; when that call
 * completes, it sends the primary stat with the context it was built with.
 */
package com.game.puzzle.escape.saving.noah.service;

import android.content.Context;

import com.game.puzzle.escape.saving.noah.analytics.AnalyticsEvents;

import sdk.core.common.device.DeviceUtils;

final class AnalyticsCompleteListener implements DeviceUtils.Callback {
    final Context context;

    AnalyticsCompleteListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        AnalyticsEvents.sendPrimaryStat(context);
    }
}
