// Stand-in for the maker's SDK launcher (outside code not served here): keeps the config it is given.
package sdk.core.launch;

import android.content.Context;

public class ConfigLauncher {
    private static ConfigLauncher sInstance;

    private final Context context;
    private LaunchConfig config;

    private ConfigLauncher(Context context) {
        this.context = context;
    }

    public static synchronized ConfigLauncher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConfigLauncher(context);
        }
        return sInstance;
    }

    public void launch(LaunchConfig config) {
        this.config = config;
    }

    public LaunchConfig getConfig() {
        return config;
    }
}
