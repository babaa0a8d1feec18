/*
 * Keeps one process-wide map from ad type string to adapter class. The first getInstance call
 * builds the registry and passes it to each adapter's static load method in turn. Later callers
 * only read the map through adapterClassForAdType or add entries through registerClass. The map is
 * the only shared state and lasts as long as the class stays loaded.
 */
package com.tortelix.jhsdk;

import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.banner2.AdGdtBanner2Adapter;
import com.tortelix.jhsdk.fullscreenvideo.AdGdtFullScreenAdapter;
import com.tortelix.jhsdk.fullscreenvideo.AdTodayFullScreenVideoAdapter;
import com.tortelix.jhsdk.fullscreenvideo.KsAdFullScreenVideoAdapter;
import com.tortelix.jhsdk.interstitial.AdTodayInterAdapter;
import com.tortelix.jhsdk.interstitial2.AdGdtInter2Adapter;
import com.tortelix.jhsdk.splash.AdBaiduSplashAdapter;
import com.tortelix.jhsdk.splash.AdGdtSplashAdapter;
import com.tortelix.jhsdk.splash.AdXmSplashAdapter;
import com.tortelix.jhsdk.splash.KsAdSplashAdapter;

import java.util.HashMap;

public class AdViewAdRegistry {

    private static AdViewAdRegistry mInstance;

    /**
     * Keyed by ad type string; a second registerClass with the same key replaces the earlier
     * class.
     */
    private HashMap<String, Class<? extends AdViewAdapter>> mAdapterMap = null;

    private AdViewAdRegistry() {
        mAdapterMap = new HashMap<String, Class<? extends AdViewAdapter>>();
    }

    public static AdViewAdRegistry getInstance() {
        if (mInstance == null) {
            mInstance = new AdViewAdRegistry();
            // mInstance is assigned before loadAdapters runs, so the map already exists when each
            // load call receives the registry.
            mInstance.loadAdapters();
        }
        return mInstance;
    }

    private void loadAdapters() {

        // Each load sits in its own try, so an Error such as a missing class skips only that
        // adapter and the later ones still load.
        try {
            AdBaiduSplashAdapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtBanner2Adapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtInter2Adapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtSplashAdapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtFullScreenAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTodayInterAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTodayFullScreenVideoAdapter.load(this);
        } catch (Error e) {}

        try {
            KsAdFullScreenVideoAdapter.load(this);
        } catch (Error e) {}

        try {
            KsAdSplashAdapter.load(this);
        } catch (Exception e) {}

        // Of the XM adapters only the splash adapter is in this build, and it loads in this block.
        try {
            AdXmSplashAdapter.load(this);
        } catch (Error e) {}
    }

    public void registerClass(String adType, Class<? extends AdViewAdapter> adapterClass) {
        mAdapterMap.put(adType, adapterClass);
    }

    public Class<? extends  AdViewAdapter> adapterClassForAdType(String adType) {
        // Returns null for any ad type that was never registered.
        return mAdapterMap.get(adType);
    }

}
