/*
 * Output listener for LaunchConfig that overrides nothing and only keeps its AnalyticsInitializer.
 */
package com.game.puzzle.escape.saving.noah.util;

import sdk.core.callback.listener.OutputListener;

class ConfigListenerAdapter implements OutputListener {

    final AnalyticsInitializer owner;

    ConfigListenerAdapter(AnalyticsInitializer initializer) {
        owner = initializer;
    }
}
