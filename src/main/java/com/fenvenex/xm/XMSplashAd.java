/*
 * Builds the splash view in the constructor and wires up its controls; everything after that runs
 * on the SDK's main handler. Attaching the view posts show(), which reports the show once and
 * schedules timeOver. Skip cancels that timer, and both Skip and timeOver end in the closed state,
 * which blocks any later show or skip. A click on the view reports the last touch-down point to
 * the ad and then to the listener.
 */
package com.fenvenex.xm;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.shadow.base.ShadowProvider;
import com.fenvenex.xm.ad.AdData;

import java.util.List;

/**
 * A loaded splash ad and its view: the ad's first image and title, and a "Skip" control. Once on
 * screen it reports its show, then times over after the ad's close delay unless skipped.
 */
public class XMSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final AdData ad;
    private final FrameLayout splashView;
    /**
     * Read while the object is being built, so the shadow SDK must already exist.
     */
    private final Handler handler = ShadowProvider.getSdk().getMainHandler();
    private AdInteractionListener listener;
    /**
     * shown keeps show() to a single run; closed is set by Skip or time-over and stops any later
     * show or Skip.
     */
    private boolean shown;
    private boolean closed;
    private int touchX;
    private int touchY;
    /**
     * Setting closed first means a Skip tapped after time-over does nothing.
     */
    private final Runnable timeOver = () -> {
        closed = true;
        if (listener != null) {
            listener.onAdTimeOver();
        }
    };

    XMSplashAd(Context context, AdData ad) {
        this.ad = ad;
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, for example 44 at density 2.75, used for the padding and the Skip
        // margin.
        int margin = (int) (16 * density);
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.BLACK);
        List<XMImage> images = ad.getImages();
        // Only the first image is used; with none, the view is just the black background and the
        // title.
        String imageUrl = images == null || images.isEmpty() ? null : images.get(0).url;
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            splashView.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ShadowProvider.getSdk().getImageLoader().loadImage(imageUrl, image);
        }
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setPadding(margin, margin, margin, margin);
        splashView.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(margin, margin / 2, margin, margin / 2);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(margin, margin, margin, margin);
        splashView.addView(skip, skipParams);

        // A Skip before show() runs also sets closed, so no show is reported and no timer starts.
        skip.setOnClickListener(v -> {
            if (closed) {
                return;
            }
            closed = true;
            handler.removeCallbacks(timeOver);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        // Returning false leaves the event unconsumed, so the click listener still fires; only
        // ACTION_DOWN updates the point.
        splashView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
            }
            return false;
        });
        splashView.setOnClickListener(v -> {
            // Uses the last recorded touch-down; clicks still reach the ad after a skip or
            // time-over.
            ad.setClickPosition(touchX, touchY);
            if (listener != null) {
                listener.onAdClicked(v);
            }
        });
        // Posted, so that a listener set right after the view is added hears the show too.
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(XMSplashAd.this::show);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void show() {
        // Every attach posts a show, so without this guard a view that is detached and re-attached
        // would report again.
        if (shown || closed) {
            return;
        }
        shown = true;
        ad.notifyShow();
        if (listener != null) {
            listener.onAdShow(splashView);
        }
        // The delay is in seconds, so 5 gives 5000 ms. The long multiplier keeps a large delay
        // from overflowing int.
        handler.postDelayed(timeOver, ad.getCloseDelay() * 1000L);
    }

    public View getSplashView() {
        return splashView;
    }

    /**
     * May be set before or after attach; each callback reads it at the moment it fires and is
     * dropped while it is null.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
