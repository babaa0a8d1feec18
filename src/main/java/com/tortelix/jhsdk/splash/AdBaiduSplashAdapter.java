/*
 * Connects the Baidu splash SDK to the AdViewAdapter lifecycle. load registers this class under
 * "baidu_spread" when the SDK's listener class can be loaded. initAdapter resolves the Activity
 * for the model's key suffix, and handle then builds the SplashAd that starts the request. An
 * anonymous listener passes each SDK callback (present, dismissed, failed, click) to the matching
 * base-class report, always with the same key and model, so initAdapter must run before handle.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;

/**
 * 百度开屏广告
 */

public class AdBaiduSplashAdapter extends AdViewAdapter {

    private Activity mContext;
    private String key;

    public static void load(AdViewAdRegistry registry) {
        // Class.forName throws instead of returning null when the SDK is absent, so the empty
        // catch is the path that leaves the type unregistered.
        try {
            if (Class.forName("com.baidu.mobads.SplashAdListener") != null) {
                registry.registerClass(AdType() + "_spread", AdBaiduSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    private static String AdType() {
        return "baidu";
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        key = adModel.getKeySuffix();
        // The cast expects the manager to return an Activity for this key; handle treats a null
        // result as failure.
        mContext = (Activity) manager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // Without an Activity no request is made and failure is reported at once.
        if (mContext == null) {
            onAdFailed(key, adModel);
            return;
        }
        AdView.setAppSid(mContext, adModel.getPid());

        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdPresent() {
                try {
                    // A presented ad is reported as received and then as displayed, in that order.
                    onAdRecieved(key, adModel);
                    AdBaiduSplashAdapter.super.onAdDisplyed(key, adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdDismissed() {
                try {
                    AdBaiduSplashAdapter.super.onAdClosed(key, adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                try {
                    // The listener's own onAdFailed(String) shadows the adapter's, so the
                    // qualified super call is needed to reach the base report; the SDK's msg is
                    // not passed on.
                    AdBaiduSplashAdapter.super.onAdFailed(key, adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClick() {
                try {
                    AdBaiduSplashAdapter.super.onAdClick(key, adModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The container is the viewGroup of the manager in adViewManagerReference, which must be
        // an AdViewSplashManager.
        new SplashAd(mContext, ((AdViewSplashManager) adViewManagerReference.get()).viewGroup, listener, adModel.getSid(), true);
    }
}
