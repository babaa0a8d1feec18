// Stand-in for the Baidu ad SDK (com.baidu.mobads): not the platform's code, just enough for the adapters to run.
package com.baidu.mobads;

import android.content.Context;

public class AdView {

    /** The stand-in ads need no app id, so nothing is kept. */
    public static void setAppSid(Context context, String appSid) {
    }
}
