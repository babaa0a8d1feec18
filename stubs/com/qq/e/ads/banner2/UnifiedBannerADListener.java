// Stand-in for the GDT ad SDK (com.qq.e): not the platform's code, just enough for the adapters to run.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onNoAD(AdError adError);

    void onADReceive();

    void onADOpenOverlay();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADCloseOverlay();

    void onADClosed();
}
