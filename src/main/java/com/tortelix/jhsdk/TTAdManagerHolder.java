package com.tortelix.jhsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the Pangle SDK once, with the app id and name of the first caller, and hands out its
 * manager.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager getInstance(Context context, String appId, String appName) {
        if (!sInit) {
            TTAdSdk.init(context, appId, appName);
            sInit = true;
        }
        return TTAdSdk.getAdManager();
    }
}
