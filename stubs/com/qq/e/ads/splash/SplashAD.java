// Stand-in for the GDT ad SDK (com.qq.e): not the platform's code, just enough for the adapters to run.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.StandInAd;

/** A splash ad: fetchAndShowIn puts the plain stand-in ad into the container. */
public class SplashAD {

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandInAd.load(posId, () -> {
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            StandInAd.showIn(container, "GDT splash ad " + posId, listener::onADClicked, listener::onADDismissed);
            listener.onADPresent();
            listener.onADExposure();
        }, () -> listener.onNoAD(new AdError(1, "empty placement id")));
    }
}
