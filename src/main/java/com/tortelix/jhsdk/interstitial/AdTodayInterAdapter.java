/*
 * Connects the TTAdNative express interaction ad to the AdViewAdapter lifecycle under
 * "snssdk_instl". initAdapter reads the key suffix and Activity, and creates the TTAdNative
 * through TTAdManagerHolder. handle builds an AdSlot from the model's current key and width and
 * height, then loads. A loaded ad is rendered, and receipt is reported only once rendering
 * succeeds. Load errors, empty results and render failures each report failure through onAdFailed.
 * showInstl displays the held ad and drops the reference. Clicks, shows and dismissals flow from
 * the SDK listener to the base class's reporting methods.
 */
package com.tortelix.jhsdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

import java.util.List;

public class AdTodayInterAdapter extends AdViewAdapter {

    private String key;
    private Activity mActivity;
    /**
     * Holds the loaded ad from load until it is shown, then goes back to null.
     */
    private TTNativeExpressAd mTtInteractionAd;
    private TTAdNative mTTAdNative;

    /**
     * Registers "snssdk_instl" only when the TTNativeExpressAd class can be loaded.
     */
    public static void load(AdViewAdRegistry adViewAdRegistry){
        try{
            if(Class.forName("com.bytedance.sdk.openadsdk.TTNativeExpressAd")!=null){
                adViewAdRegistry.registerClass( AdType() + "_instl",
                        AdTodayInterAdapter.class);
            }
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel model) {
        super.initAdapter(adViewManager, model);
        this.key = adModel.getKeySuffix();
        mActivity = (Activity) adViewManager.getAdRationContext(key);
        // The native loader is created only on the first initAdapter. Later calls keep it, even if
        // the Activity resolved for the key has changed.
        if (this.mTTAdNative == null) {

            this.mTTAdNative = TTAdManagerHolder.getInstance(mActivity, adModel.getUnion_app_id(), adModel.getUnion_app_name())
                    .createAdNative(mActivity);

        }
    }

    @Override
    public void handle() {
        // Without a model nothing is loaded. mTTAdNative must already have been set by
        // initAdapter, or the load call below fails.
        if(adModel==null){
            return;
        }
        // The image size is fixed at 640 by 320. The express view size comes straight from the
        // model's W and H.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getCurrentKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                /**
                 * 请您务必传入的交互式广告的宽高，以确保模板类的大图尺寸的交互式广告正常展示
                 */
                .setExpressViewAcceptedSize(adModel.getW(), adModel.getH())
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only the key is passed here. The SDK's code and message are not forwarded.
                AdTodayInterAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is reported as a failure. Only the first ad in the list
                // is kept.
                if (ads == null || ads.size() == 0) {
                    AdTodayInterAdapter.super.onAdFailed(key, adModel);
                    return;
                }
                mTtInteractionAd = ads.get(0);
                // The listener is attached before render() so that the render result callbacks
                // reach it.
                mTtInteractionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdDismiss() {
                        AdTodayInterAdapter.super.onAdClosed(key, adModel);
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        AdTodayInterAdapter.super.onAdClick(key, adModel);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // The display is reported from the SDK's own show callback, not from
                        // showInstl.
                        AdTodayInterAdapter.super.onAdDisplyed(key, adModel);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdTodayInterAdapter.super.onAdFailed(key, adModel);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Receipt is reported after rendering rather than on load, so an ad
                        // reported as received has a rendered view ready.
                        AdTodayInterAdapter.super.onAdRecieved(key, adModel);
                    }

                });
                // Rendering ends in onRenderSuccess or onRenderFail on the listener above.
                mTtInteractionAd.render();
            }
        });
    }

    @Override
    public void showInstl(Context atContext) {
        try {
            // Before a successful load the ad is null and only super.showInstl runs. The ad is
            // cleared once shown, so it is shown at most once; onAdShow reports the display.
            if(mTtInteractionAd!=null){
                // The ad is shown on the Activity captured in initAdapter, not on atContext.
                mTtInteractionAd.showInteractionExpressAd(mActivity);
                mTtInteractionAd = null;
            }
            super.showInstl(atContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clean() {
        super.clean();
    }

    private static String AdType(){
        // Prefix combined with "_instl" to form the registry key.
        return "snssdk";
    }

}
