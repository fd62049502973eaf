// Stand-in for the maker's SDK install info (outside code not served here): first install time,
// version and storage from Android; launch count and session id kept by this stub.
package sdk.core.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;

import java.util.UUID;

public class InstallInfo {
    private static InstallInfo sInstance;

    private final Context context;
    private final long launchCount;
    private final String sessionId = UUID.randomUUID().toString();

    private InstallInfo(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences("sdk_install_info", Context.MODE_PRIVATE);
        launchCount = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("launch_count", launchCount).apply();
    }

    public static synchronized InstallInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstallInfo(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public long getInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.firstInstallTime;
    }

    public String getInstallVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public long getLaunchCount() {
        return launchCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTotalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    public long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
