package com.tortelix.jhsdk.adapters;

import android.app.Activity;
import android.content.Context;

import com.tortelix.jhsdk.interfaces.AdViewListener;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

import java.lang.ref.WeakReference;

/**
 * Base of every platform adapter: it keeps the manager and the model, and its event hooks hand each
 * event to the manager, which hands it to the app's listener.
 */
public abstract class AdViewAdapter {

    protected AdModel adModel;

    protected WeakReference<AdViewManager> adViewManagerReference;

    /**
     * Set when the app asked to show an interstitial; an adapter whose ad arrives later shows it then.
     */
    protected boolean isShow = false;

    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        this.adViewManagerReference = new WeakReference<>(adViewManager);
        this.adModel = adModel;
    }

    public abstract void handle();

    public void showInstl(Context context) {
        isShow = true;
    }

    public void showAdFullScreenVideo(Activity activity) {
    }

    public void clean() {
    }

    /**
     * One event for the app's listener.
     */
    private interface Event {
        void sendTo(AdViewListener listener);
    }

    /**
     * Hands the event to the manager's listener; it is dropped once the manager is gone.
     */
    private void notifyManager(Event event) {
        AdViewManager manager = adViewManagerReference == null ? null : adViewManagerReference.get();
        if (manager != null && manager.getAdViewListener() != null) {
            event.sendTo(manager.getAdViewListener());
        }
    }

    public void onAdFailed(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onAdFailed(key, adModel));
    }

    public void onAdRecieved(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onAdRecieved(key, adModel));
    }

    public void onAdDisplyed(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onAdDisplyed(key, adModel));
    }

    public void onAdClosed(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onAdClosed(key, adModel));
    }

    public void onAdClick(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onAdClick(key, adModel));
    }

    public void onAdReady(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onAdReady(key, adModel));
    }

    public void onAdRewardVideoStart(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onAdRewardVideoStart(key, adModel));
    }

    public void onAdShowFailed(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onAdShowFailed(key, adModel));
    }

    public void onAdRewardVideoComplete(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onAdRewardVideoComplete(key, adModel));
    }

    public void onSkippedVideo(final String key, final AdModel adModel) {
        notifyManager(listener -> listener.onSkippedVideo(key, adModel));
    }
}
