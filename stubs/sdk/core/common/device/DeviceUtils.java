// Stand-in for the maker's SDK device helper (outside code not served here): what Android gives.
package sdk.core.common.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

public class DeviceUtils {

    public interface Callback {
        void onComplete();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device id the SDK sends as "ud": the ANDROID_ID. */
    public static String getUdid(Context context) {
        return getAndroidId(context);
    }

    /** The advertising id: none can be had here. */
    public static String getFallbackId(Context context) {
        return "";
    }

    public static String getClientVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** The active network's type name ("WIFI", "MOBILE", ...), or "" without one. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null || info.getTypeName() == null ? "" : info.getTypeName();
    }

    /** Records the online log (logcat tag "DeviceUtils"), then calls back. */
    public static void sendOnlineLog(Context context, Callback callback) {
        Log.i("DeviceUtils", "online " + getUdid(context) + " " + getClientVersion(context));
        if (callback != null) {
            callback.onComplete();
        }
    }
}
