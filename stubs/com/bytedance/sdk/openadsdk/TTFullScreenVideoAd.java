// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): not the platform's code, just enough for the adapters to run.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAd;

/** A full-screen video ad shown in a dialog; closing it completes the video, skipping it does not. */
public class TTFullScreenVideoAd {

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandInAd.videoDialog(activity, "Pangle full-screen video ad " + codeId, listener::onAdVideoBarClick,
                listener::onSkippedVideo, listener::onVideoComplete, listener::onAdClose).show();
        listener.onAdShow();
    }

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
