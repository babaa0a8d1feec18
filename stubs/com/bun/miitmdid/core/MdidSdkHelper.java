// Stand-in for the MSA device-id SDK (com.bun.miitmdid): not the vendor's code, just enough for MiitHelper to run.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Works out the device's ids and hands them to the listener at once: name-based UUIDs of the
 * device's ANDROID_ID (OAID, VAID) and of it with the app's package (AAID).
 */
public class MdidSdkHelper {

    /** Returned when the ids were handed on. */
    private static final int OK = 0;
    /** Returned when JLibrary.InitEntry has not run; the listener hears that ids are not supported. */
    private static final int NOT_INITIALIZED = 1;

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        if (!JLibrary.initialized) {
            listener.OnSupport(false, null);
            return NOT_INITIALIZED;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String packageName = context.getPackageName();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id("oaid:" + androidId);
            }

            @Override
            public String getVAID() {
                return id("vaid:" + androidId);
            }

            @Override
            public String getAAID() {
                return id("aaid:" + androidId + ":" + packageName);
            }
        });
        return OK;
    }

    private static String id(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
