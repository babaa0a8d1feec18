// Stand-in for the GDT ad SDK (com.qq.e): not the platform's code, just enough for the adapters to run.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;

import standin.StandInAd;

/** An interstitial, or a full-screen video ad, shown in a dialog. */
public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.load(posId, listener::onADReceive, () -> listener.onNoAD(new AdError(1, "empty placement id")));
    }

    /** Loads like loadAD; the video is then cached at once. */
    public void loadFullScreenAD() {
        StandInAd.load(posId, () -> {
            listener.onADReceive();
            listener.onVideoCached();
        }, () -> listener.onNoAD(new AdError(1, "empty placement id")));
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        dialog = StandInAd.dialog(activity, "GDT ad " + posId, listener::onADClicked, listener::onADClosed);
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
