/*
 * Adapts the SDK's full-screen video ad for the "kuaishou_fullscreenvideo" slot. initAdapter
 * stores the key suffix, takes the context for it and initialises the SDK with the model's app id
 * and name, with notifications on and debug off. handle turns the model's current key into a
 * numeric position id, loads ads for that scene and keeps the first one returned, wiring its
 * events to the base callbacks. showAdFullScreenVideo shows that kept ad once and clears it, so a
 * new handle call is needed before each show.
 */
package com.tortelix.jhsdk.fullscreenvideo;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

import java.util.List;

public class KsAdFullScreenVideoAdapter extends AdViewAdapter {

    private Context mContext;
    private KsFullScreenVideoAd mFullScreenVideoAd;

    private String key;

    private static String AdType(){
        return "kuaishou";
    }

    public static void load(AdViewAdRegistry registry){
        try {
            Class<?> clz = Class.forName("com.kwad.sdk.api.KsFullScreenVideoAd");

            if(null != clz){
                registry.registerClass(AdType() + "_fullscreenvideo", KsAdFullScreenVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel model){
        super.initAdapter(adViewManager, model);
        key = model.getKeySuffix();
        mContext = adViewManager.getAdRationContext(key);
        // The SDK is initialised on every initAdapter call, before any load that handle makes
        // through KsAdSDK.
        KsAdSDK.init(mContext, new SdkConfig.Builder()
                .appId(model.getUnion_app_id())
                .appName(model.getUnion_app_name())
                .showNotification(true)
                .debug(false)
                .build());
    }

    @Override
    public void handle() {
        // An empty or null ad key fails at once without any SDK request.
        if(TextUtils.isEmpty(adModel.getCurrentKey())){
            super.onAdFailed(key,adModel);
            return;
        }
        // The ad key must be a decimal number: "1234" becomes position 1234, while a non-numeric
        // key makes parseLong throw a NumberFormatException out of handle.
        long position = Long.parseLong(adModel.getCurrentKey());
        KsScene scene = new KsScene.Builder(position).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.i(KsAdFullScreenVideoAdapter.class.getName(),"===========code====" + code + "=======msg====" + msg);
                KsAdFullScreenVideoAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty list counts as a failed load, just like onError.
                if (list == null || list.size() == 0) {
                    KsAdFullScreenVideoAdapter.super.onAdFailed(key, adModel);
                    return;
                }
                // Only the first ad of the list is kept; any others are ignored.
                mFullScreenVideoAd = list.get(0);
                mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        KsAdFullScreenVideoAdapter.super.onAdClick(key, adModel);
                    }

                    @Override
                    public void onPageDismiss() {
                        KsAdFullScreenVideoAdapter.super.onAdClosed(key, adModel);
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // A playback error is reported as a failed show, not a failed load.
                        KsAdFullScreenVideoAdapter.super.onAdShowFailed(key, adModel);
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // Reaching the end of the video counts as reward-video completion;
                        // onVideoPlayStart reports nothing because showAdFullScreenVideo already
                        // reports the start.
                        KsAdFullScreenVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                    }

                    @Override
                    public void onSkippedVideo() {
                        KsAdFullScreenVideoAdapter.super.onSkippedVideo(key, adModel);
                    }
                });
                // Receipt is reported only after the interaction listener is attached to the kept
                // ad.
                KsAdFullScreenVideoAdapter.super.onAdRecieved(key,adModel);
            }
        });
    }

    @Override
    public void showAdFullScreenVideo(Activity activity) {
        super.showAdFullScreenVideo(activity);
        try {
            if(mFullScreenVideoAd != null) {
                // Clearing the ad after the show means each loaded ad is shown at most once; with
                // no ad held, or when showing throws, a show failure is reported.
                mFullScreenVideoAd.showFullScreenVideoAd(activity,null);
                mFullScreenVideoAd = null;
                super.onAdRewardVideoStart(key, adModel);
            } else {
                super.onAdShowFailed(key, adModel);
            }
        }catch (Exception e){
            super.onAdShowFailed(key, adModel);
        }
    }
}
