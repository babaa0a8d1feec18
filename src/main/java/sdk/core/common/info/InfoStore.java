/*
 * Singleton snapshot of two device values, created and filled under a lock on the first
 * getInstance call.
 */
package sdk.core.common.info;

import android.os.Build;
import android.provider.Settings;

import com.fenvenex.shadow.base.ShadowProvider;

/**
 * The device: its Android id and brand. Read on first use and again by refresh().
 */
public class InfoStore {
    private static InfoStore sInstance;
    private String deviceId;
    private String brand;

    public static synchronized InfoStore getInstance() {
        if (sInstance == null) {
            sInstance = new InfoStore();
            sInstance.refresh();
        }
        return sInstance;
    }

    public void refresh() {
        // ANDROID_ID is read through the context of whatever SDK ShadowProvider currently returns,
        // so that SDK must be set before the first getInstance or any refresh() call.
        deviceId = Settings.Secure.getString(ShadowProvider.getSdk().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        brand = Build.BRAND;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getBrand() {
        return brand;
    }
}
