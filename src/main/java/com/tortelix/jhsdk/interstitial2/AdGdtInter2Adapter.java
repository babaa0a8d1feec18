/*
 * Connects the GDT UnifiedInterstitialAD to the AdViewAdapter lifecycle, and registers it as
 * "gdt_instl", the same key the InterstitialAD adapter uses, when that class can be loaded.
 * initAdapter reads the key and Activity and initialises the GDT manager, while the ad itself is
 * created lazily in handle with its listener passed to the constructor. Receive, no-fill, click
 * and close callbacks go to the base class's reporting methods; the other callbacks do nothing.
 * isRecieved and the inherited isShow flag work together: a display pending at receipt happens at
 * once, otherwise the next showInstl shows the ad once.
 */
package com.tortelix.jhsdk.interstitial2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

public class AdGdtInter2Adapter extends AdViewAdapter {

    private String key;
    private Activity mActivity;
    private UnifiedInterstitialAD interAd = null;
    /**
     * True while a received ad is waiting to be shown.
     */
    private boolean isRecieved = false;

    public static void load(AdViewAdRegistry adViewAdRegistry){
        try{
            if(Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD")!=null){
                adViewAdRegistry.registerClass(AdType()+ "_instl",
                        AdGdtInter2Adapter.class);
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
        // No ad object is built here; handle creates it on first use.
        GDTADManager.getInstance().initWith(mActivity, adModel.getUnion_app_id());
    }

    @Override
    public void handle() {
        // The ad is created and loaded only while none is held; after a no-fill the next handle()
        // builds and loads a new one.
        if (interAd==null){
            interAd = new UnifiedInterstitialAD(mActivity, adModel.getCurrentKey(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    isRecieved = true;
                    onAdRecieved(key, adModel);
                    // When a display was already pending, both flags are cleared so that showInstl
                    // does not show this ad again.
                    if(isShow){
                        isRecieved = false;
                        isShow = false;
                        show();
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    // The failed ad is dropped before the failure is reported.
                    interAd = null;
                    try {
                        // The failure text carries the key plus the SDK's error code and message.
                        onAdFailed("key:" + key + " code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg(), adModel);
                    } catch (Exception e) {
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
                        // After the click is reported, the ad is closed.
                        interAd.close();
                    } catch (Exception e) {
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // interAd is cleared only on no-fill, so after a successful receive, a show or a
            // close, further handle() calls do nothing.
            interAd.loadAD();

        }

    }

    @Override
    public void showInstl(Context atContext) {
        try {
            // The flag is cleared before showing, so repeated calls display a received ad only
            // once.
            if(isRecieved){
                isRecieved = false;
                show();
            }
            super.showInstl(atContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            interAd.show();
            // The display is reported right after interAd.show() returns. If show throws, nothing
            // is reported.
            super.onAdDisplyed(this.key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clean() {
        super.clean();
    }

    private static String AdType() {
        // Same prefix as the InterstitialAD adapter, so both register as "gdt_instl".
        return "gdt";
    }

}
