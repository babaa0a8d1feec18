// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the platform's code, just enough for the adapters to run.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.StandInAd;

/** Loads ads: a scene with a placement fills, posId 0 gets onError. */
public class KsLoadManager {

    private static final int ERROR_NO_PLACEMENT = 1;

    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StandInAd.post(() -> {
            if (scene.posId == 0) {
                listener.onError(ERROR_NO_PLACEMENT, "no placement id");
            } else {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        StandInAd.post(() -> {
            if (scene.posId == 0) {
                listener.onError(ERROR_NO_PLACEMENT, "no placement id");
            } else {
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(scene.posId)));
            }
        });
    }

    public interface SplashScreenAdListener {

        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }
}
