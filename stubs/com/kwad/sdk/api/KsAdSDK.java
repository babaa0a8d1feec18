// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the platform's code, just enough for the adapters to run.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {

    private static KsLoadManager loadManager;

    /** Succeeds with a context and an app id; a failed init leaves an earlier one in place. */
    public static void init(Context context, SdkConfig config) {
        if (context != null && !TextUtils.isEmpty(config.appId)) {
            loadManager = new KsLoadManager();
        }
    }

    /** Null until an init has succeeded. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
