/*
 * Holds one shared FirebaseRemoteConfig in a package-visible static field, which
 * FetchCompleteListener also uses. init sets it up with developer mode off and defaults from an
 * XML resource, and fetchConfig calls init lazily before starting an asynchronous fetch. The typed
 * getters read the active values and fall back to 0, false or a given default while the field is
 * still null. Numeric values are read as long and cast to int, so values outside the int range are
 * truncated.
 */
package com.game.puzzle.escape.saving.noah.config;

import com.game.puzzle.escape.saving.noah.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigHelper {
    static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static void fetchConfig() {
        if (mFirebaseRemoteConfig == null) {
            init();
        }
        if (mFirebaseRemoteConfig != null) {
            // The cache lifetime is itself a config key, read from the active values, which are
            // the XML defaults until a fetch is activated.
            long cacheExpiration = mFirebaseRemoteConfig.getLong("cache_expiration");
            // A cache lifetime of 0 makes each fetch go to the server. init turns developer mode
            // off, so with those settings this branch is skipped.
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener());
        }
    }

    public static void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    static void updateLevelConfig() {
        mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
    }

    /**
     * Unlike the two-argument overload, this returns a fixed 0 before init.
     */
    public static int getValueByKey(String key) {
        if (mFirebaseRemoteConfig != null) {
            return (int) mFirebaseRemoteConfig.getLong(key);
        }
        return 0;
    }

    public static int getValueByKey(String key, int defaultValue) {
        return mFirebaseRemoteConfig != null ? (int) mFirebaseRemoteConfig.getLong(key) : defaultValue;
    }

    public static boolean isKeyEnable(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean(key);
        }
        return false;
    }

    public static boolean isUserBehaviorLogEnable() {
        return isKeyEnable("user_behavior_log_enable");
    }

    public static int getAdLimitCount() {
        return getValueByKey("adv_cnt", 0);
    }

    public static int getAdLimitTime() {
        return getValueByKey("adlmt_time", 0);
    }

    public static int getAdTestType() {
        // These test-type keys fall back to 1, not 0, when config is missing.
        return getValueByKey("almt_test_type", 1);
    }

    public static int getIapGuideTestType() {
        return getValueByKey("ipso_test_mode", 1);
    }

    public static int getPurchasedGuideTestType() {
        return getValueByKey("pchd_guide_type", 1);
    }
}
