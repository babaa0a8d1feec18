package sdk.core.common.util;

import android.content.Context;

public class ResUtils {
    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    /**
     * The id of the resource named "type/name" in the app's package (e.g. "layout/xm_layout_toast"),
     * or "package:type/name" in another; 0 when there is none.
     */
    public static int getResId(Context context, String resName) {
        return context.getResources().getIdentifier(resName, null, context.getPackageName());
    }
}
