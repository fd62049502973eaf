package com.game.puzzle.escape.saving.noah.util;

import com.game.puzzle.escape.saving.noah.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

    private RemoteConfigManager() {
    }

    FirebaseRemoteConfig config;

    private static RemoteConfigManager instance;
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
            instance.initConfig();
        }
        return instance;
    }

    private void initConfig() {
        FirebaseRemoteConfigSettings c = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        config = FirebaseRemoteConfig.getInstance();
        config.setConfigSettings(c);
        config.setDefaults(R.xml.remote_config_defaults);
    }

    public boolean activate() {
        return config.activateFetched();
    }

    public void fetch(boolean activateOnSuccess) {
        long cacheExpiration = 3600;
        if (config.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // cacheExpirationSeconds is set to cacheExpiration here, indicating that any previously
        // fetched and cached config would be considered expired because it would have been fetched
        // more than cacheExpiration seconds ago.
        config.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener(this, activateOnSuccess));
    }
}
