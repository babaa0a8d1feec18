// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): not the platform's code, just enough for the adapters to run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager adManager;

    public static void init(Context context, String appId, String appName) {
        adManager = new TTAdManager();
    }

    /** The manager of the last init, null before any. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
