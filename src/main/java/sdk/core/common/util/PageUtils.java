package sdk.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PageUtils {
    /**
     * Starts the app's activity of that class name.
     */
    public static void launchPage(Context context, String pageName) {
        start(context, new Intent().setClassName(context, pageName));
    }

    /**
     * Opens the URL in the app that views it, e.g. the browser.
     */
    public static void openPage(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Started from outside an activity, a page needs a task of its own.
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
