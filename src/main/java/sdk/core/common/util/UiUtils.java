package sdk.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

public class UiUtils {
    /**
     * Whether a dialog or view may still be shown in it: not finishing, not destroyed.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static float dipToFloat(Context context, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, float value) {
        return (int) (value / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
