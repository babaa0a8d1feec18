// Stand-in for the GDT ad SDK (com.qq.e): not the platform's code, just enough for the adapters to run.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;

import standin.StandInAd;

/** An interstitial shown as a popup dialog. */
public class InterstitialAD {

    private final Activity activity;
    private final String posId;
    private AbstractInterstitialADListener listener;
    private Dialog popup;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.load(posId, listener::onADReceive, () -> listener.onNoAD(new AdError(1, "empty placement id")));
    }

    public void show() {
        popup = StandInAd.dialog(activity, "GDT interstitial ad " + posId, listener::onADClicked, listener::onADClosed);
        popup.show();
    }

    public void closePopupWindow() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
