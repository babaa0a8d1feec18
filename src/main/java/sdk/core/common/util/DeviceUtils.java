/*
 * Static helpers for the app's own package info and the screen width.
 */
package sdk.core.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenvenex.shadow.base.ShadowProvider;

public class DeviceUtils {
    /**
     * The app's own package, which is always installed.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked NameNotFoundException becomes an unchecked IllegalStateException, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        // Uses the current SDK's context, so ShadowProvider must already hold an SDK.
        return getPackageInfo(ShadowProvider.getSdk().getContext()).versionCode;
    }

    /**
     * In pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
