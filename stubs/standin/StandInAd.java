// Stand-in shared by the ad platforms' SDK stand-ins in stubs/: it is no part of any platform's SDK.
package standin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain ad that every stand-in shows: a labelled text that clicks and a Close button (and a
 * Skip button on a video).
 */
public final class StandInAd {

    private StandInAd() {
    }

    /** Runs the callback on the main thread, after the caller returns. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Posts a load's outcome: onFill with a placement id, onNoPlacement without one. */
    public static void load(String placement, Runnable onFill, Runnable onNoPlacement) {
        post(TextUtils.isEmpty(placement) ? onNoPlacement : onFill);
    }

    /** The ad view: a click on the label runs onClick, the Close button runs onClose. */
    public static View view(Context context, String label, Runnable onClick, Runnable onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(label);
        text.setOnClickListener(v -> onClick.run());
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> onClose.run());
        layout.addView(text);
        layout.addView(close);
        return layout;
    }

    /** Adds the ad view to the container; Close takes it out again, then runs onClose. */
    public static void showIn(ViewGroup container, String label, Runnable onClick, Runnable onClose) {
        View[] ad = new View[1];
        ad[0] = view(container.getContext(), label, onClick, () -> {
            container.removeView(ad[0]);
            onClose.run();
        });
        container.addView(ad[0]);
    }

    /** A dialog (not shown yet) holding the ad view; Close dismisses it, and each dismissal runs onClose. */
    public static Dialog dialog(Context context, String label, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view(context, label, onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        return dialog;
    }

    /**
     * A video ad's dialog: dialog() with a Skip button too. Close (or any other dismissal) runs
     * onEnd, then onClose; Skip runs onSkip, then onClose without onEnd.
     */
    public static Dialog videoDialog(Context context, String label, Runnable onClick, Runnable onSkip,
                                     Runnable onEnd, Runnable onClose) {
        boolean[] skipped = {false};
        Dialog dialog = new Dialog(context);
        LinearLayout layout = (LinearLayout) view(context, label, onClick, dialog::dismiss);
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            skipped[0] = true;
            onSkip.run();
            dialog.dismiss();
        });
        layout.addView(skip);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (!skipped[0]) {
                onEnd.run();
            }
            onClose.run();
        });
        return dialog;
    }

    /** A fragment showing the ad view: onShow runs when its view is made, Close removes it and runs onClose. */
    public static class AdFragment extends Fragment {
        String label;
        Runnable onShow, onClick, onClose;

        public static AdFragment create(String label, Runnable onShow, Runnable onClick, Runnable onClose) {
            AdFragment fragment = new AdFragment();
            fragment.label = label;
            fragment.onShow = onShow;
            fragment.onClick = onClick;
            fragment.onClose = onClose;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            onShow.run();
            return view(inflater.getContext(), label, onClick, () -> {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                onClose.run();
            });
        }
    }
}
