// Stand-in for the MSA device-id SDK (com.bun.miitmdid): not the vendor's code, just enough for MiitHelper to run.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static boolean initialized;

    /** Must come before MdidSdkHelper.InitSdk. */
    public static void InitEntry(Context context) {
        initialized = true;
    }
}
