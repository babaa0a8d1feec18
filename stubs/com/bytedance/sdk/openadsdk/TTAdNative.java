// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): not the platform's code, just enough for the adapters to run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.StandInAd;

/** Loads ads: a slot with a code id fills, one without gets onError. */
public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        StandInAd.load(slot.getCodeId(),
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot.getCodeId()))),
                () -> listener.onError(1, "empty code id"));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StandInAd.load(slot.getCodeId(), () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId()));
            listener.onFullScreenVideoCached();
        }, () -> listener.onError(1, "empty code id"));
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
