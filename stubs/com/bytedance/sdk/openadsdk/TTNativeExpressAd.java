// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): not the platform's code, just enough for the adapters to run.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import standin.StandInAd;

/** An interstitial express ad: render builds its dialog, each show shows it. */
public class TTNativeExpressAd {

    private static final int TYPE_INTERACTION = 2;

    private final Context context;
    private final String codeId;
    private AdInteractionListener listener;
    private Dialog dialog;
    private View view;

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        dialog = StandInAd.dialog(context, "Pangle interstitial ad " + codeId,
                () -> listener.onAdClicked(view, TYPE_INTERACTION), () -> listener.onAdDismiss());
        view = dialog.getWindow().getDecorView();
        // In this stub, rendering always succeeds and onRenderFail is never called, unlike the
        // Pangle SDK, which reports a failed render through onRenderFail.
        StandInAd.post(() -> listener.onRenderSuccess(view, view.getWidth(), view.getHeight()));
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog.show();
        listener.onAdShow(view, TYPE_INTERACTION);
    }

    public interface AdInteractionListener {

        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
