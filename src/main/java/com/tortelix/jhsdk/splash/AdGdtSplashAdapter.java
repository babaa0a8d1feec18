/*
 * Connects the GDT splash SDK to AdViewAdapter, with the adapter acting as its own
 * SplashADListener. load registers the class as "gdt_spread" when SplashAD is on the classpath.
 * initAdapter resolves the Activity for the key suffix and initialises the SDK manager with the
 * union app id. handle then fetches the ad and shows it in the splash manager's container. Receipt
 * and display are reported from separate callbacks: onADPresent reports received and onADExposure
 * reports displayed.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 广点通
 */

public class AdGdtSplashAdapter extends AdViewAdapter implements SplashADListener {

    private Activity activity;
    private String key;
    private SplashAD splashAD;


    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.qq.e.ads.splash.SplashAD") != null) {
                registry.registerClass(AdType() + "_spread", AdGdtSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            // With the SDK absent, only the stack trace is printed and the class stays
            // unregistered.
            e.printStackTrace();
        }
    }

    private static String AdType() {
        return "gdt";
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        key = adModel.getKeySuffix();
        activity = (Activity) manager.getAdRationContext(key);
        // The SDK is initialised in initAdapter, before handle issues any request.
        GDTADManager.getInstance().initWith(activity, this.adModel.getUnion_app_id());
    }

    @Override
    public void handle() {
        if (activity == null) {
            onAdFailed(key, adModel);
            return;
        }
        // Passing this as the listener sends the SDK's callbacks to the on* methods below.
        splashAD = new SplashAD(activity, adModel.getCurrentKey(), this, 0);
        // fetchAndShowIn loads and shows in one call, so there is no separate show step.
        splashAD.fetchAndShowIn(((AdViewSplashManager) adViewManagerReference.get()).viewGroup);
    }

    @Override
    public void onADDismissed() {
        try {
            super.onAdClosed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            // The failure text joins key, SDK code and message; for key "a", code 1 and message
            // "x" it is "key:a code:1 msg:x".
            super.onAdFailed("key:" + key + " code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg(), adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADPresent() {
        try {
            super.onAdRecieved(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADClicked() {
        try {
            super.onAdClick(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Countdown ticks are not forwarded to the base class.
     */
    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
        try {
            super.onAdDisplyed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A load alone reports nothing; receipt is reported only from onADPresent.
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
