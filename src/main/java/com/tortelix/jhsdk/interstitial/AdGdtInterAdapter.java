/*
 * Connects the GDT InterstitialAD to the AdViewAdapter lifecycle, and registers itself as
 * "gdt_instl" when that SDK class can be loaded. initAdapter must run before handle: it reads the
 * key suffix, casts the manager's context for that key to an Activity, builds the ad and
 * initialises the GDT manager. handle attaches a listener that forwards SDK events to the base
 * class's reporting methods, then starts loading. The isRecieved flag and the inherited isShow
 * flag settle timing: a display pending when the ad arrives happens at once, otherwise the next
 * showInstl shows the received ad once.
 */
package com.tortelix.jhsdk.interstitial;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

public class AdGdtInterAdapter extends AdViewAdapter {

    private String key;
    private Activity mActivity;
    private InterstitialAD interAd = null;
    private boolean isRecieved = false;

    public static void load(AdViewAdRegistry adViewAdRegistry){
        try{
            // Class.forName throws ClassNotFoundException when the SDK is absent, so in that case
            // the catch runs and nothing is registered.
            if(Class.forName("com.qq.e.ads.interstitial.InterstitialAD")!=null){
                adViewAdRegistry.registerClass(AdType()+ "_instl",
                        AdGdtInterAdapter.class);
            }
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel model) {
        super.initAdapter(adViewManager, model);

        // adModel is the inherited field, read only after super.initAdapter has run.
        this.key = adModel.getKeySuffix();
        // The context stored for this key must be an Activity, or this cast throws
        // ClassCastException.
        mActivity = (Activity) adViewManager.getAdRationContext(key);
        interAd = new InterstitialAD(mActivity, adModel.getUnion_app_id(), adModel.getCurrentKey());
        GDTADManager.getInstance().initWith(mActivity, adModel.getUnion_app_id());
    }

    @Override
    public void handle() {

        if (interAd!=null){
            interAd.setADListener(new AbstractInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // Marks a ready, unshown ad so that a later showInstl can display it.
                    isRecieved = true;
                    onAdRecieved(key, adModel);
                    // When a display was already requested, both flags are cleared before show(),
                    // so showInstl will not show this ad a second time.
                    if(isShow){
                        isRecieved = false;
                        isShow = false;
                        show();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    try {
                        // The failure text carries the key plus the SDK's error code and message.
                        onAdFailed("key:" + key + " code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg(), adModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onADClicked() {
                    try {
                        onAdClick(key, adModel);
                        // After the click is reported, the popup is closed.
                        interAd.closePopupWindow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
            // Every handle() call reloads the same InterstitialAD object, which initAdapter
            // created.
            interAd.loadAD();
        }
    }

    @Override
    public void showInstl(Context atContext) {
        try {
            // The flag is cleared before showing, so repeated showInstl calls display a received
            // ad only once.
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
            // The display is reported right after interAd.show() returns, not from an SDK
            // callback. If show throws, nothing is reported.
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
        return "gdt";
    }

}
