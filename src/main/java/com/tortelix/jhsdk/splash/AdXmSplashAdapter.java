/*
 * Connects the XM native SDK's splash ads to AdViewAdapter. load registers the class as
 * "dongfangtoutiaosdk_spread" when XMSplashAd is on the classpath, and initAdapter resolves the
 * Activity for the key suffix. handle builds a one-ad slot from the union app id and the current
 * key and requests a splash ad. When the ad arrives, its view replaces whatever the splash
 * manager's container holds. An interaction listener then maps click, show, skip and time-over to
 * base-class reports, and both skip and time-over count as closed.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.xm.XMAdManager;
import com.fenvenex.xm.XMAdSlot;
import com.fenvenex.xm.XMNative;
import com.fenvenex.xm.XMSplashAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.XmAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

public class AdXmSplashAdapter extends AdViewAdapter {

    private String key;
    private Activity activity;
    /**
     * Created on the first handle through XmAdManagerHolder and then kept for later calls.
     */
    private XMNative mXMNative;
    private static final String TAG = "AdXmSplashAdapter";

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        key = adModel.getKeySuffix();
        activity = (Activity) manager.getAdRationContext(key);
    }


    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.fenvenex.xm.XMSplashAd") != null) {
                registry.registerClass(AdType() + "_spread", AdXmSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle() {
        if (activity == null) {
            onAdFailed(key, adModel);
            return;
        }
        if (mXMNative == null) {
            // The holder is given the activity and the union app id and name before the request
            // below goes through XMAdManager.getInstance().
            XMAdManager mAdManager = XmAdManagerHolder.getInstance(activity, adModel.getUnion_app_id(), adModel.getUnion_app_name());
            mXMNative = mAdManager.createXMNative();
        }

        // The slot asks for exactly one ad, with the current key as tag id.
        XMAdSlot slot = new XMAdSlot.Builder()
                .setAppId(adModel.getUnion_app_id())
                .setTagId(adModel.getCurrentKey())
                .setAdCount(1)
                .build();

        XMAdManager.getInstance().createXMNative().loadSplashAd(slot, new XMNative.XMSplashAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.e(TAG, "onError()  errorCode=" + errorCode + "   message=" + msg);
                // The error code and message are only logged; the base report gets the key.
                AdXmSplashAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onTimeout() {
                // A timeout is logged but not reported to the base class.
                LogUtils.d(TAG, "onTimeout()");
            }

            @Override
            public void onSplashAdLoad(final XMSplashAd ad) {
                // A null ad is reported as failure, so ad is non-null for the rest of the
                // callback.
                if (ad == null) {
                    AdXmSplashAdapter.super.onAdFailed(key, adModel);
                    return;
                }
                LogUtils.d(TAG, "onSplashAdLoad()");
                // Receipt is reported as soon as the ad loads, before its view is attached;
                // display comes later from onAdShow.
                AdXmSplashAdapter.super.onAdRecieved(key, adModel);
                ViewGroup mflAdContainer = ((AdViewSplashManager) adViewManagerReference.get()).viewGroup;
                View splashView = ad.getSplashView();
                // With a null container the view is not attached and no interaction listener is
                // set, so no display, click or close is reported.
                if (mflAdContainer != null) {
                    //把SplashView 添加到ViewGroup中
                    mflAdContainer.removeAllViews();
                    // Clearing the container first leaves the splash view as its only child.
                    mflAdContainer.addView(splashView);
                    // The listener is set after the view is in place; skip and time-over both end
                    // the splash, so each reports closed.
                    ad.setSplashInteractionListener(new XMSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view) {
                            AdXmSplashAdapter.super.onAdClick(key, adModel);
                        }

                        @Override
                        public void onAdShow(View view) {
                            AdXmSplashAdapter.super.onAdDisplyed(key, adModel);
                        }

                        @Override
                        public void onAdSkip() {
                            AdXmSplashAdapter.super.onAdClosed(key, adModel);
                        }

                        @Override
                        public void onAdTimeOver() {
                            AdXmSplashAdapter.super.onAdClosed(key, adModel);
                        }
                    });
                }
            }
        });

    }

    /**
     * Prefix of the registry key; load appends "_spread" to it.
     */
    private static String AdType() {
        return "dongfangtoutiaosdk";
    }

}
