/*
 * Event callback that AnalyticsInitializer hands to LaunchConfig. It drops messages, sends named
 * events with a Bundle through FirebaseAnalyticsHelper, and passes three-string events to
 * AnalyticsHelper.
 */
package com.game.puzzle.escape.saving.noah.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.game.puzzle.escape.saving.noah.analytics.AnalyticsHelper;
import com.game.puzzle.escape.saving.noah.analytics.FirebaseAnalyticsHelper;

import sdk.core.callback.listener.EventCallback;

class EventSenderCallback implements EventCallback {

    final AnalyticsInitializer owner;

    EventSenderCallback(AnalyticsInitializer initializer) {
        owner = initializer;
    }

    @Override
    public void handleMessage(String message, String param, String trackingLink) {
        //ignore
    }

    @Override
    public void sendFirebaseEvent(String eventName, Bundle param) {
        // Null or empty event names are skipped, and the helper is obtained from the owner's
        // context on each call.
        if (!TextUtils.isEmpty(eventName)) {
            FirebaseAnalyticsHelper firebaseAnalyticsHelper = FirebaseAnalyticsHelper.getInstance(owner.context);
            firebaseAnalyticsHelper.sendEvent(eventName, param);
        }
    }

    @Override
    public void sendEvents(String event, String param1, String param2) {
        AnalyticsHelper.sendEvents(event, param1, param2);
    }
}
