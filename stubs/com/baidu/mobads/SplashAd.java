// Stand-in for the Baidu ad SDK (com.baidu.mobads): not the platform's code, just enough for the adapters to run.
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import standin.StandInAd;

/** A splash ad that loads and shows itself in the container as soon as it is built. */
public class SplashAd {

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        StandInAd.load(adPlaceId, () -> {
            StandInAd.showIn(container, "Baidu splash ad " + adPlaceId, listener::onAdClick, listener::onAdDismissed);
            listener.onAdPresent();
        }, () -> listener.onAdFailed("empty ad place id"));
    }
}
