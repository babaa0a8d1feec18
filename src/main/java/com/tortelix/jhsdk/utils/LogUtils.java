/*
 * Static shortcuts that pass a tag and message straight to android.util.Log at error, debug or
 * info level.
 */
package com.tortelix.jhsdk.utils;

import android.util.Log;

/**
 * The SDK's log, through android.util.Log.
 */
public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
