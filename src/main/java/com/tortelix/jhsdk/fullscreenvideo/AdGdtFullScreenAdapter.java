/*
 * Adapts the SDK's unified interstitial ad for the "gdt_fullscreenvideo" slot, with loading and
 * showing split into two calls. initAdapter stores the key suffix and its activity and initialises
 * the SDK; handle starts a full-screen load and keeps the ad in interAd; showAdFullScreenVideo
 * later shows that ad once and clears it. interAd is the shared state: null before a load, set
 * while an ad is loading or loaded, and cleared again on no-fill or after a show, which lets the
 * next handle request a fresh ad.
 */
package com.tortelix.jhsdk.fullscreenvideo;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

public class AdGdtFullScreenAdapter extends AdViewAdapter {

    private Activity mActivity;

    private String key;

    private UnifiedInterstitialAD interAd = null;

    private static String AdType(){
        return "gdt";
    }

    public static void load(AdViewAdRegistry registry){
        try {
            Class<?> clz = Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
            if(null != clz){
                registry.registerClass(AdType() + "_fullscreenvideo", AdGdtFullScreenAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel model){
        super.initAdapter(adViewManager, model);
        key = adModel.getKeySuffix();
        mActivity = (Activity) adViewManager.getAdRationContext(key);
        GDTADManager.getInstance().initWith(mActivity,adModel.getUnion_app_id());
    }

    @Override
    public void handle() {
        // A new ad is built and loaded only while none is held. Calling again before a show or a
        // no-fill does nothing.
        if(interAd ==  null){
            // The ad is built with the activity captured in initAdapter, not one passed in, so
            // initAdapter must have run before handle.
            interAd = new UnifiedInterstitialAD(mActivity, adModel.getCurrentKey(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // Only receipt is reported here; nothing is displayed until
                    // showAdFullScreenVideo is called.
                    onAdRecieved(key,adModel);
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    // Clearing the held ad on no-fill lets the next handle call request a new one
                    // instead of being skipped by the null check.
                    interAd = null;
                    try {
                        onAdFailed("key:"+key+" code:"+adError.getErrorCode()+" msg:"+adError.getErrorMsg(),adModel);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {
                    try {
                        onAdClick(key, adModel);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    try {
                        onAdClosed(key, adModel);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            interAd.loadFullScreenAD();
        }
    }

    @Override
    public void showAdFullScreenVideo(Activity mActivity) {
        // The parameter shadows the mActivity field, so the ad is shown on the activity passed in
        // here rather than the one used to load it.
        super.showAdFullScreenVideo(mActivity);
        try {
            if(interAd != null) {
                interAd.showFullScreenAD(mActivity);
                // The ad is dropped right after showing so it cannot be shown twice and the next
                // handle loads a new one; with no ad held, or when showing throws, a show failure
                // is reported instead.
                interAd = null;
                super.onAdRewardVideoStart(key, adModel);
            } else {
                super.onAdShowFailed(key, adModel);
            }
        }catch (Exception e){
            super.onAdShowFailed(key, adModel);
        }
    }
}
