/*
 * Reads the active network from ConnectivityManager to tell whether the device is connected and of
 * which kind.
 */
package sdk.core.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi" or "mobile" for the connected network, "other" for another kind, "none" without one.
     */
    public static String getNetworkType(Context context) {
        if (!isNetworkConnected(context)) {
            return "none";
        }
        int type = getActiveNetwork(context).getType();
        // E.g. a connected TYPE_ETHERNET network yields "other", while an active network that is
        // still connecting yields "none".
        return type == ConnectivityManager.TYPE_WIFI ? "wifi" : type == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which isNetworkConnected treats as not connected.
        return manager.getActiveNetworkInfo();
    }
}
