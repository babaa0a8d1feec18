package com.tortelix.jhsdk.interfaces;

import com.tortelix.jhsdk.model.AdModel;

/**
 * The app's listener for the events of the ad it asked AdViewManager for. The key is the
 * adapter's key (the model's key suffix), or a failure text where the adapter gives one.
 */
public interface AdViewListener {
    void onAdFailed(String key, AdModel adModel);

    void onAdRecieved(String key, AdModel adModel);

    void onAdDisplyed(String key, AdModel adModel);

    void onAdClosed(String key, AdModel adModel);

    void onAdClick(String key, AdModel adModel);

    void onAdReady(String key, AdModel adModel);

    void onAdRewardVideoStart(String key, AdModel adModel);

    void onAdShowFailed(String key, AdModel adModel);

    void onAdRewardVideoComplete(String key, AdModel adModel);

    void onSkippedVideo(String key, AdModel adModel);
}
