/*
 * Connects the Kuaishou SDK's splash screen ads to AdViewAdapter. load registers the class as
 * "kuaishou_spread" when KsSplashScreenAd is present. initAdapter resolves the Activity for the
 * key suffix and initialises the SDK with the union app id and name. handle parses the current key
 * as a numeric scene id and asks the SDK's load manager for a splash ad. On success it places the
 * ad's Fragment in the splash manager's container through a support fragment transaction, so
 * showing the ad needs a FragmentActivity. Show end and skip are both reported as closed.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 快手
 */

public class KsAdSplashAdapter extends AdViewAdapter {
    private Activity activity;
    private String key;


    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.kwad.sdk.api.KsSplashScreenAd") != null) {
                registry.registerClass(AdType() + "_spread", KsAdSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String AdType() {
        return "kuaishou";
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        key = adModel.getKeySuffix();
        activity = (Activity) manager.getAdRationContext(key);

        // The SDK is set up with the model's union app id and name, notifications on and debug
        // off.
        KsAdSDK.init(this.activity,
                new SdkConfig.Builder()
                        .appId(adModel.getUnion_app_id())
                        .appName(adModel.getUnion_app_name())
                        .showNotification(true)
                        .debug(false)
                        .build()
        );
    }

    @Override
    public void handle() {
        if (activity == null) {
            onAdFailed(key, adModel);
            return;
        }
        // The current key must be a decimal number: "123" gives scene id 123, while a non-numeric
        // key makes Long.parseLong throw NumberFormatException out of handle.
        KsScene scene = new KsScene.Builder(Long.parseLong(adModel.getCurrentKey())).build();
        // With no load manager no request is made, and failure is reported.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // The SDK's code and message are not passed on; the base report gets the key.
                    KsAdSplashAdapter.super.onAdFailed(key, adModel);
                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashView) {
                    // A null ad from the load callback is reported as failure.
                    if (splashView == null) {
                        KsAdSplashAdapter.super.onAdFailed(key, adModel);
                        return;
                    }
                    // Receipt is reported before the fragment is attached; display follows from
                    // onAdShowStart.
                    KsAdSplashAdapter.super.onAdRecieved(key, adModel);
                    // The container's id is the target of the fragment replace below, so the
                    // viewGroup needs an id the FragmentManager can find among the activity's
                    // views.
                    ViewGroup mflAdContainer = ((AdViewSplashManager) adViewManagerReference.get()).viewGroup;
                    // The interaction listener goes in with the fragment request: show errors
                    // report failed, and end or skip report closed.
                    Fragment fragment = splashView.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            KsAdSplashAdapter.super.onAdClick(key, adModel);
                        }

                        @Override
                        public void onAdShowError(int code, String msg) {
                            KsAdSplashAdapter.super.onAdFailed(key, adModel);
                        }

                        @Override
                        public void onAdShowEnd() {
                            KsAdSplashAdapter.super.onAdClosed(key, adModel);
                        }

                        @Override
                        public void onAdShowStart() {
                            KsAdSplashAdapter.super.onAdDisplyed(key, adModel);
                        }

                        @Override
                        public void onSkippedAd() {
                            KsAdSplashAdapter.super.onAdClosed(key, adModel);
                        }
                    });
                    // Other Activity types can't attach the fragment, so they report failure.
                    // commitAllowingStateLoss lets the commit go through after the activity has
                    // saved its state, instead of throwing.
                    if (activity instanceof FragmentActivity) {
                        //Fragment 只通过 FragmentActivity 的 getSupportFragmentManager() 放入广告容器
                        ((FragmentActivity) activity).getSupportFragmentManager()
                                .beginTransaction()
                                .replace(mflAdContainer.getId(), fragment)
                                .commitAllowingStateLoss();
                    } else {
                        KsAdSplashAdapter.super.onAdFailed(key, adModel);
                    }

                }
            });
        } else {
            // The adapter's own onAdFailed is not overridden here, so this is the same base report
            // the callbacks reach through super.
            onAdFailed(key, adModel);
        }
    }
}
