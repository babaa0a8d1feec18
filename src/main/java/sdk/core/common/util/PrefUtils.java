/*
 * Reads and writes string, int and long entries of one private preferences file, which prefs opens
 * again on each call. Writes use apply, so a later read sees the new value at once while the write
 * to disk happens asynchronously.
 */
package sdk.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class PrefUtils {
    /**
     * Package-visible so SpUtils writes ints into the same file that getInt reads.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shadow_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
