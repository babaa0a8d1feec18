// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): not the platform's code, just enough for the adapters to run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
