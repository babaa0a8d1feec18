/*
 * Checks SDKConfiguration under Robolectric: the Builder's defaults and the values it is given,
 * the app key createDefault reads from manifest meta-data, the device ids a Builder stores through
 * SharedPreferencesUtil, and a FileProvider authority serving a file from the cache directory. The
 * id test drains the main looper after each Builder before reading stored values, and its three
 * steps depend on what the step before left in storage.
 */
package com.tortelix.jhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.tortelix.jhsdk.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SDKConfigurationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void buildFillsDefaultsAndReadsTheKeyFromTheManifest() {
        SDKConfiguration given = new SDKConfiguration.Builder(app).setAppKey("key1").setChannel("store").build();
        assertEquals("key1", given.appKey);
        assertEquals("store", given.channel);
        assertEquals(SDKConfiguration.AdGdtSize.SMART_BANNER, given.adGdtSize);
        assertEquals(SDKConfiguration.AdSize.BANNER_AUTO_FILL, given.adSize);
        assertEquals(SDKConfiguration.InstlSwitcher.CANCLOSED, given.instlSwitcher);
        assertEquals(SDKConfiguration.InstlControlMode.UNSPECIFIED, given.instlControlMode);
        assertEquals(SDKConfiguration.BannerSwitcher.CANOPEN, given.bannerSwitcher);

        Bundle metaData = new Bundle();
        metaData.putString("TORTELIX_APP_KEY", "manifestKey");
        // Sets meta-data on Robolectric's package info for this app, so createDefault finds
        // TORTELIX_APP_KEY as it would in a real manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("manifestKey", SDKConfiguration.createDefault(app).appKey);
    }

    @Test
    public void storesTheDeviceIdsOnce() {
        new SDKConfiguration.Builder(app);
        shadowOf(Looper.getMainLooper()).idle();
        String oaid = (String) SharedPreferencesUtil.getData(app, Constant.OAID, "");
        String aaid = (String) SharedPreferencesUtil.getData(app, Constant.AAID, "");
        assertFalse(oaid.isEmpty());
        assertFalse(aaid.isEmpty());

        // The device's OAID replaces the random placeholder, so asking again gives the same id.
        SharedPreferencesUtil.saveData(app, Constant.OAID, "");
        new SDKConfiguration.Builder(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(oaid, SharedPreferencesUtil.getData(app, Constant.OAID, ""));

        // A stored OAID is kept: later builders do not ask again.
        SharedPreferencesUtil.saveData(app, Constant.OAID, "kept");
        new SDKConfiguration.Builder(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept", SharedPreferencesUtil.getData(app, Constant.OAID, ""));
    }

    @Test
    public void gdtFileProviderServesACachedFile() throws Exception {
        File file = new File(app.getCacheDir(), "ad.apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write("apk".getBytes("UTF-8"));
        out.close();

        // The authority must match a FileProvider declared for the app, with a path covering the
        // cache directory, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(app, "com.fenvenex.mediation.gdt.fileprovider", file);
        InputStream in = app.getContentResolver().openInputStream(uri);
        byte[] read = new byte[3];
        // Reading exactly the three bytes written shows the content resolver maps the URI back to
        // that same file.
        assertEquals(3, in.read(read));
        in.close();
        assertEquals("apk", new String(read, "UTF-8"));
    }
}
