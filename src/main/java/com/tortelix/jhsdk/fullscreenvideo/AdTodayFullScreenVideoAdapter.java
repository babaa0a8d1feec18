/*
 * Adapts the SDK's full-screen video ad for the "snssdk_fullscreenvideo" slot. initAdapter records
 * the key suffix and the activity for it. handle lazily creates the native ad loader through
 * TTAdManagerHolder with the model's app id and name, requests one video for the current ad key,
 * and on success stores it in mTTFullScreenVideoAd and wires its playback events to the base
 * callbacks. showAdFullScreenVideo shows the stored ad on the given activity and clears it, so
 * each loaded ad is shown at most once and another handle call is needed before the next show.
 */
package com.tortelix.jhsdk.fullscreenvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

public class AdTodayFullScreenVideoAdapter extends AdViewAdapter {

    private Activity activity;

    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    private String key;

    private static String AdType(){
        return "snssdk";
    }

    /**
     * A missing SDK class is swallowed without any output, leaving the adapter unregistered.
     */
    public static void load(AdViewAdRegistry registry){
        try {
            Class<?> clz = Class.forName("com.bytedance.sdk.openadsdk.TTFullScreenVideoAd");

            if(null != clz){
                registry.registerClass(AdType() + "_fullscreenvideo", AdTodayFullScreenVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel model){
        super.initAdapter(adViewManager, model);
        key = model.getKeySuffix();
        activity = (Activity) adViewManager.getAdRationContext(key);
    }

    @Override
    public void showAdFullScreenVideo(Activity activity) {
        super.showAdFullScreenVideo(activity);
        try {
            if(mTTFullScreenVideoAd != null) {
                mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
                // Clearing after the show means a second show without a new load reports a show
                // failure.
                mTTFullScreenVideoAd = null;
                super.onAdRewardVideoStart(key, adModel);
            } else {
                super.onAdShowFailed(key, adModel);
            }
        }catch (Exception e){
            super.onAdShowFailed(key, adModel);
        }
    }

    @Override
    public void handle() {
        // The loader is created on the first handle call and reused by later ones.
        if(mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(activity, adModel.getUnion_app_id(), adModel.getUnion_app_name()).createAdNative(activity);
        }

        // The slot sizes express views from the model's width and height and images at a fixed
        // 1080 by 1920; the reward, user and extra fields are constants.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getCurrentKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(adModel.getW(), adModel.getH())
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)//期望视频的播放方向（竖屏）
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                // Load errors are logged with the SDK code and message, but only the key reaches
                // onAdFailed.
                LogUtils.i(AdTodayFullScreenVideoAdapter.class.getName(),"==============error==i==" + i + "=====s===" + s);
                AdTodayFullScreenVideoAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Each successful load replaces any ad still held from an earlier load.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                // Playback events map one to one: show to displayed, bar click to click, close to
                // closed, completion to reward-video complete and skip to skipped.
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdTodayFullScreenVideoAdapter.super.onAdDisplyed(key, adModel);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdTodayFullScreenVideoAdapter.super.onAdClick(key, adModel);
                    }

                    @Override
                    public void onAdClose() {
                        AdTodayFullScreenVideoAdapter.super.onAdClosed(key, adModel);
                    }

                    @Override
                    public void onVideoComplete() {
                        AdTodayFullScreenVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdTodayFullScreenVideoAdapter.super.onSkippedVideo(key, adModel);
                    }
                });
                // Receipt is reported after the interaction listener is set, so an ad the caller
                // shows in response already forwards its events.
                AdTodayFullScreenVideoAdapter.super.onAdRecieved(key,adModel);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
}
