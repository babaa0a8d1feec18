// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the platform's code, just enough for the adapters to run.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.StandInAd;

/** A full-screen video ad shown in a dialog; closing it ends the video, skipping it does not. */
public class KsFullScreenVideoAd {

    private final long posId;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in plays every video the same way, so the config may be null. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        StandInAd.videoDialog(activity, "Kuaishou full-screen video ad " + posId, listener::onAdClicked,
                listener::onSkippedVideo, listener::onVideoPlayEnd, listener::onPageDismiss).show();
        listener.onVideoPlayStart();
    }

    public interface FullScreenVideoAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();
    }
}
