// Stand-in for the Baidu ad SDK (com.baidu.mobads): not the platform's code, just enough for the adapters to run.
package com.baidu.mobads;

public interface SplashAdListener {

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String msg);

    void onAdClick();
}
