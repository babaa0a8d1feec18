package com.tortelix.jhsdk;

import android.content.Context;

import com.fenvenex.xm.XMAdManager;

/**
 * Initialises the XM ad SDK on the first call and hands on its manager.
 */
public class XmAdManagerHolder {
    public static synchronized XMAdManager getInstance(Context context, String appId, String appName) {
        if (XMAdManager.getInstance() == null) {
            XMAdManager.init(context, appId, appName);
        }
        return XMAdManager.getInstance();
    }
}
