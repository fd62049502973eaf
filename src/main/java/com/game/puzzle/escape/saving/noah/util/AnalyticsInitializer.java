/*
 * Builds a LaunchConfig from the ConfigKeys constants, a cache size, fixed values and two
 * callbacks. It then registers a SharedDBHelper with DbRegistry and hands the config to
 * ConfigLauncher. Both callbacks receive this instance so they can reach its context.
 */
package com.game.puzzle.escape.saving.noah.util;

import android.content.Context;

import sdk.core.launch.ConfigLauncher;
import sdk.core.launch.DbRegistry;
import sdk.core.launch.LaunchConfig;
import sdk.core.storage.SharedDBHelper;

public class AnalyticsInitializer {

    /**
     * Package-visible so EventSenderCallback can read it through its owner reference.
     */
    Context context;

    public AnalyticsInitializer(Context context) {
        this.context = context;
    }

    /**
     * Needs a usable context, since the DB helper and the launcher are both created from it.
     */
    public void initAnalytics() {

        LaunchConfig builder = new LaunchConfig();

        builder.setPrimaryKey(ConfigKeys.primaryConfigKey);

        builder.setSecondaryKey(ConfigKeys.secondaryConfigKey);

        builder.setTertiaryKey(ConfigKeys.tertiaryConfigKey);

        //Set cache size.
        builder.setCacheSize(50 * 1024 * 1024L);

        builder.setDenaryKey(ConfigKeys.denaryConfigKey);

        builder.setSenaryKey(ConfigKeys.senaryConfigKey);

        builder.setSeptenaryKey(ConfigKeys.septenaryConfigKey);

        builder.setOctonaryKey(ConfigKeys.octonaryConfigKey);

        builder.setQuaternaryKey(ConfigKeys.quaternaryConfigKey);

        builder.putPairedValue(ConfigKeys.pairedValueConfigKey, "185");

        builder.addParamPair(ConfigKeys.secondaryConfigKey, ConfigKeys.auxiliaryConfigKey);

        builder.addPreferencePair(ConfigKeys.secondaryConfigKey, ConfigKeys.auxiliaryConfigKey);

        builder.setVersionName("1.4.9");

        //Set url parameters.
        builder.setUrlParameters("");

        // To handle custom output
        builder.setOutputListener(new ConfigListenerAdapter(this));

        //Set event callback.
        builder.setEventCallback(new EventSenderCallback(this));

        //Init shared db
        SharedDBHelper sharedDBHelper = new SharedDBHelper(context, 8);
        // Set before the launch call below, so the registry already holds this helper when launch
        // runs.
        DbRegistry.getInstance().setDbHelper(sharedDBHelper);

        ConfigLauncher.getInstance(context).launch(builder);

    }
}
