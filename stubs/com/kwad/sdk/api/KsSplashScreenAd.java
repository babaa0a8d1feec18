// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the platform's code, just enough for the adapters to run.
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

import standin.StandInAd;

/** A splash ad that the app shows by placing its fragment. */
public class KsSplashScreenAd {

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        return StandInAd.AdFragment.create("Kuaishou splash ad " + posId,
                listener::onAdShowStart, listener::onAdClicked, listener::onAdShowEnd);
    }

    public interface SplashScreenAdInteractionListener {

        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
