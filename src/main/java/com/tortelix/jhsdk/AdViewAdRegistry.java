package com.tortelix.jhsdk;

import com.longyun.jhsdk.natives.AdMtgNativeAdapter;
import com.longyun.jhsdk.rewardvideo.AdMtgVideoRewardAdapter;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.banner.AdBaiduBannerAdapter;
import com.tortelix.jhsdk.banner.AdTodayBannerAdapter;
import com.tortelix.jhsdk.banner.AdTortelixBannerAdapter;
import com.tortelix.jhsdk.banner2.AdGdtBanner2Adapter;
import com.tortelix.jhsdk.fullscreenvideo.AdGdtFullScreenAdapter;
import com.tortelix.jhsdk.fullscreenvideo.AdTodayFullScreenVideoAdapter;
import com.tortelix.jhsdk.fullscreenvideo.KsAdFullScreenVideoAdapter;
import com.tortelix.jhsdk.interstitial.AdBaiduInterAdapter;
import com.tortelix.jhsdk.interstitial.AdTodayInterAdapter;
import com.tortelix.jhsdk.interstitial.AdTortelixInterAdapter;
import com.tortelix.jhsdk.interstitial2.AdGdtInter2Adapter;
import com.tortelix.jhsdk.natives.AdBaiduNativeAdapter;
import com.tortelix.jhsdk.natives.AdGdtNativeAdapter;
import com.tortelix.jhsdk.natives.AdSoGouNativeAdapter;
import com.tortelix.jhsdk.natives.AdTodayNativeAdapter;
import com.tortelix.jhsdk.natives.AdXmNativeAdapter;
import com.tortelix.jhsdk.natives.AdTortelixNativesAdapter;
import com.tortelix.jhsdk.natives._360NativeAdapter;
import com.tortelix.jhsdk.nativetemp.AdGdtNativeTempAdapter;
import com.tortelix.jhsdk.nativetemp.AdTodayNativeTempAdapter;
import com.tortelix.jhsdk.nativetemp.AdTortelixNativeTempAdapter;
import com.tortelix.jhsdk.nativetemp.KsAdNativeTempAdapter;
import com.tortelix.jhsdk.rewardvideo.AdBaiduRewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo.AdGdtRewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo.AdNERewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo.AdTodayRewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo.AdWinVideoRewardAdapter;
import com.tortelix.jhsdk.rewardvideo.AdXmRewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo.AdTortelixRewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo.KsAdRewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo.OneWayRewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo._360RewardVideoAdapter;
import com.tortelix.jhsdk.splash.AdBaiduSplashAdapter;
import com.tortelix.jhsdk.splash.AdGdtSplashAdapter;
import com.tortelix.jhsdk.splash.AdSoGouSplashAdapter;
import com.tortelix.jhsdk.splash.AdTodaySplashAdapter;
import com.tortelix.jhsdk.splash.AdWinSplashAdapter;
import com.tortelix.jhsdk.splash.AdXmSplashAdapter;
import com.tortelix.jhsdk.splash.AdTortelixSplashAdapter;
import com.tortelix.jhsdk.splash.KsAdSplashAdapter;
import com.tortelix.jhsdk.splash._360SplashAdapter;

import java.util.HashMap;

/**
 * Singleton map from an ad type key to the adapter class that serves it. Each adapter's static
 * load(this) call registers its own keys through registerClass.
 */
public class AdViewAdRegistry {

    private static AdViewAdRegistry mInstance;

    private HashMap<String, Class<? extends AdViewAdapter>> mAdapterMap = null;

    private AdViewAdRegistry() {
        mAdapterMap = new HashMap<String, Class<? extends AdViewAdapter>>();
    }

    /**
     * The first call builds the instance and fills the map. Later calls return the same instance
     * without reloading. There is no locking, so the first call should happen before other threads
     * use the registry.
     */
    public static AdViewAdRegistry getInstance() {
        if (mInstance == null) {
            mInstance = new AdViewAdRegistry();
            mInstance.loadAdapters();
        }
        return mInstance;
    }

    private void loadAdapters() {
        // Each load is in its own try block. A platform SDK missing from the build fails with an
        // Error such as NoClassDefFoundError, and that skips only that adapter instead of aborting
        // registration. The empty catch means a skipped adapter leaves no trace, except that its
        // key later looks up as null.
        try {
            AdBaiduBannerAdapter.load(this);
        } catch (Error e) {}

        try {
            AdBaiduInterAdapter.load(this);
        } catch (Error e) {}

        try {
            AdBaiduNativeAdapter.load(this);
        } catch (Error e) {}

        try {
            AdBaiduSplashAdapter.load(this);
        } catch (Error e) {}

        try {
            AdBaiduRewardVideoAdapter.load(this);
        } catch (Error e) {

        }

        try {
            AdGdtBanner2Adapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtInter2Adapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtNativeAdapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtNativeTempAdapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtSplashAdapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtRewardVideoAdapter.load(this);
        } catch (Error e) {}

        try {
            AdGdtFullScreenAdapter.load(this);
        } catch (Error e) {}

        try {
            _360NativeAdapter.load(this);
        } catch (Error e) {}

        try {
            _360RewardVideoAdapter.load(this);
        } catch (Error e) {}

        try {
            _360SplashAdapter.load(this);
        } catch (Error e) {}

        try {
            AdSoGouNativeAdapter.load(this);
        } catch (Error e) {}

        try {
            AdSoGouSplashAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTodaySplashAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTodayBannerAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTodayNativeAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTodayRewardVideoAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTodayInterAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTodayNativeTempAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTodayFullScreenVideoAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTortelixBannerAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTortelixInterAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTortelixNativesAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTortelixNativeTempAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTortelixSplashAdapter.load(this);
        } catch (Error e) {}

        try {
            AdTortelixRewardVideoAdapter.load(this);
        } catch (Error e) {}

        try {
            AdMtgVideoRewardAdapter.load(this);
        }catch (Error e){

        }

        try {
            AdMtgNativeAdapter.load(this);
        }catch (Error e){

        }

        try {
            AdWinVideoRewardAdapter.load(this);
        }catch (Error e){

        }

        try {
            AdWinSplashAdapter.load(this);
        }catch (Error e){

        }

        try {
            AdNERewardVideoAdapter.load(this);
        }catch (Error e){

        }

        try {
            OneWayRewardVideoAdapter.load(this);
        }catch (Error e){

        }

        try {
            KsAdNativeTempAdapter.load(this);
        } catch (Error e) {}

        try {
            KsAdRewardVideoAdapter.load(this);
        } catch (Error e) {}

        try {
            KsAdFullScreenVideoAdapter.load(this);
        } catch (Error e) {}

        try {
            KsAdSplashAdapter.load(this);
        } catch (Exception e) {}

        // These three loads share one try block. If AdXmNativeAdapter fails, the reward video and
        // splash adapters after it are not registered either.
        try {
            AdXmNativeAdapter.load(this);
            AdXmRewardVideoAdapter.load(this);
            AdXmSplashAdapter.load(this);
        } catch (Error e) {}
    }

    /**
     * A second registration under the same adType replaces the first. With duplicate keys, the
     * adapter loaded last in loadAdapters wins.
     */
    public void registerClass(String adType, Class<? extends AdViewAdapter> adapterClass) {
        mAdapterMap.put(adType, adapterClass);
    }

    /**
     * Returns null for a key that was never registered, including keys of adapters whose load
     * failed. Callers must handle null.
     */
    public Class<? extends  AdViewAdapter> adapterClassForAdType(String adType) {
        return mAdapterMap.get(adType);
    }

}
