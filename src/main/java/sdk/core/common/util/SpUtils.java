package sdk.core.common.util;

import android.content.Context;

/**
 * Int entries of the SDK's preferences file (PrefUtils reads them).
 */
public class SpUtils {
    public static void setPrefInt(Context context, String key, int value) {
        PrefUtils.prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Stores the value under the key that the string resource resId holds.
     */
    public static void setSpIntColumnValue(Context context, int resId, int intValue) {
        setPrefInt(context, context.getString(resId), intValue);
    }
}
