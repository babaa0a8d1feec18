/*
 * Wraps the SDK's unified banner view as an adapter that the registry can create under the key
 * "gdt_banner". initAdapter must run first: it stores the key suffix, looks up the activity for
 * that key and initialises the SDK with the model's app id. handle then builds the banner for the
 * model's current ad key, starts its load and puts the view into the manager's container. The SDK
 * listener forwards no-fill, receipt, exposure, click and close to the base class callbacks, and
 * clean destroys the banner.
 */
package com.tortelix.jhsdk.banner2;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

public class AdGdtBanner2Adapter extends AdViewAdapter {

    private UnifiedBannerView bannerView;
    private Activity mActivity;
    private String key;

    private static String AdType(){
        return "gdt";
    }

    /**
     * Registers the adapter only when the banner view class can be loaded; without that SDK the
     * ClassNotFoundException is printed and the key stays unregistered.
     */
    public static void load(AdViewAdRegistry registry){
        try {
            Class<?> clz = Class.forName("com.qq.e.ads.banner2.UnifiedBannerView");
            if(null != clz){
                registry.registerClass(AdType() + "_banner", AdGdtBanner2Adapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle() {
        // The manager is held through a reference; if get returns null, handle does nothing and no
        // callback ever fires for this request.
        AdViewManager adViewManager = this.adViewManagerReference.get();
        if(null != adViewManager){
            Activity activity = (Activity) adViewManager.getAdRationContext(key);
            if(null != activity) {
                bannerView = new UnifiedBannerView(activity, adModel.getCurrentKey(), new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        try {
                            // A no-fill is reported as one message string that carries the key,
                            // the SDK error code and its message, for example "key:k1 code:123
                            // msg:...".
                            onAdFailed("key:"+key+" code:"+adError.getErrorCode()+" msg:"+adError.getErrorMsg(),adModel);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onADReceive() {
                        try {
                            // Receipt and readiness are reported back to back, in this order,
                            // because the view is already in its container and needs no separate
                            // show step.
                            onAdRecieved(key, adModel);
                            onAdReady(key, adModel);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onADOpenOverlay() {

                    }

                    @Override
                    public void onADExposure() {
                        try {
                            onAdDisplyed(key, adModel);
                        }catch (Exception e){

                        }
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
                    public void onADCloseOverlay() {

                    }

                    @Override
                    public void onADClosed() {
                        try {
                            onAdClosed(key, adModel);
                        }catch (Exception e){

                        }
                    }
                });
                // The load is only started here; the view is placed in the container right away,
                // and the listener reports later whether it was filled.
                bannerView.loadAD();
                final ViewGroup convertView = adViewManager.getView(adViewManager,key);
                adViewManager.addSubView(convertView, bannerView, key);
            }
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel model){
        super.initAdapter(adViewManager, model);
        // super.initAdapter runs first so adModel is set; the key suffix stored here is what
        // handle later uses to find the activity and the container.
        this.key = model.getKeySuffix();
        mActivity = (Activity) adViewManager.getAdRationContext(key);
        GDTADManager.getInstance().initWith(mActivity, adModel.getUnion_app_id());
    }

    @Override
    public void clean() {
        super.clean();
        try{
            // bannerView stays null if handle never built one, for example when no activity was
            // found for the key.
            if(null != bannerView) {
                bannerView.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
