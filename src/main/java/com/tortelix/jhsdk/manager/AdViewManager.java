package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.interfaces.AdViewListener;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

/**
 * The app's entry point: it asks the adapter of one platform for an ad, forwards the app's show
 * and clean calls to it, and passes the adapter's events to the app's listener.
 */
public class AdViewManager {
    private static final String TAG = "AdViewManager";

    private final Activity activity;
    private final ViewGroup container;
    private final AdViewListener adViewListener;
    private AdViewAdapter adapter;

    /**
     * The container is where a banner goes; it may be null for ads that show in their own window.
     */
    public AdViewManager(Activity activity, ViewGroup container, AdViewListener adViewListener) {
        this.activity = activity;
        this.container = container;
        this.adViewListener = adViewListener;
    }

    /**
     * Looks up the adapter registered under the model's type and key suffix (e.g. "gdt_spread"),
     * binds it to this manager and starts its request. An unknown key fails at once.
     */
    public void requestAd(AdModel adModel) {
        Class<? extends AdViewAdapter> adapterClass = AdViewAdRegistry.getInstance()
                .adapterClassForAdType(adModel.getType() + adModel.getKeySuffix());
        if (adapterClass == null) {
            adViewListener.onAdFailed(adModel.getKeySuffix(), adModel);
            return;
        }
        try {
            adapter = adapterClass.newInstance();
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot create " + adapterClass.getName() + ": " + e);
            adViewListener.onAdFailed(adModel.getKeySuffix(), adModel);
            return;
        }
        adapter.initAdapter(this, adModel);
        adapter.handle();
    }

    public void showInstl(Context context) {
        if (adapter != null) {
            adapter.showInstl(context);
        }
    }

    public void showAdFullScreenVideo(Activity activity) {
        if (adapter != null) {
            adapter.showAdFullScreenVideo(activity);
        }
    }

    public void clean() {
        if (adapter != null) {
            adapter.clean();
        }
    }

    public AdViewListener getAdViewListener() {
        return adViewListener;
    }

    /**
     * The context an adapter builds its ad with: the app's Activity.
     */
    public Context getAdRationContext(String key) {
        return activity;
    }

    /**
     * The container a banner goes into.
     */
    public ViewGroup getView(AdViewManager adViewManager, String key) {
        return adViewManager.container;
    }

    /**
     * Puts the ad view into the container, in place of any earlier one.
     */
    public void addSubView(ViewGroup parent, View view, String key) {
        if (parent == null || view == null) {
            return;
        }
        parent.removeAllViews();
        parent.addView(view);
    }
}
