// Stand-in for the GDT ad SDK (com.qq.e): not the platform's code, just enough for the adapters to run.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.StandInAd;

/** A banner view: the app places it, loadAD fills it with the plain stand-in ad. */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.load(posId, () -> {
            StandInAd.showIn(this, "GDT banner ad " + posId, listener::onADClicked, listener::onADClosed);
            listener.onADReceive();
            listener.onADExposure();
        }, () -> listener.onNoAD(new AdError(1, "empty placement id")));
    }

    /** Empties the banner and takes it off the screen. */
    public void destroy() {
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
