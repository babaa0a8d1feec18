// Stand-in for the GDT ad SDK (com.qq.e): not the platform's code, just enough for the adapters to run.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {

    public abstract void onADReceive();

    public abstract void onNoAD(AdError adError);

    public abstract void onADClicked();

    public abstract void onADClosed();
}
