/*
 * Shows a text message in a floating window added directly through WindowManager and removes it
 * after 2 s or 3.5 s. The layout params, the currently shown toast and the hide timer, task and
 * handler are static, so all instances share one visible toast. Calling show() on a new instance
 * while one is on screen only replaces the text and restarts the hide delay. A Timer thread runs a
 * TimerTask that posts a message to the handler, and the handler calls cancel() to remove the
 * window and reset the shared state. Use makeText(), then show().
 */
package com.fenvenex.shadow.toast.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.toast.XMPrimaryToast;

import java.util.Timer;
import java.util.TimerTask;

public class FloatToast {
    /**
     * Duration codes; any other value leaves durationMs at its 2000 ms default.
     */
    public static final int DURATION_LONG = 1;

    public static final int DURATION_SHORT = 0;

    /**
     * Used both as the layout selector passed by makeText and as the message code sent to
     * hideHandler, which ignores the code.
     */
    private static final int DURATION_LONG_FLAG = 1;

    /**
     * Built by the first constructor that runs and shared by every later instance, so changing the
     * setup in one constructor does not affect instances once it exists.
     */
    private static WindowManager.LayoutParams layoutParams;

    /**
     * The toast whose window is currently added; null means no window is up and the next show()
     * adds one.
     */
    private static XMPrimaryToast shownToast;

    private static TimerTask hideTask; // 定时消失任务

    private static Timer hideTimer; // 定时消失的定时器

    private static Handler hideHandler; // 定时消失，消息执行器

    private Long durationMs = 2000L;

    private WindowManager windowManager;

    private View view;

    private CharSequence text;

    private XMPrimaryToast toast;

    /**
     * Takes a ready-made view instead of inflating the layout; toast is left null here.
     */
    private FloatToast(Context context, View rootView, int duration) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (duration == DURATION_SHORT) {
            durationMs = 2000L;
        } else if (duration == DURATION_LONG) {
            durationMs = 3500L;
        }
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.windowAnimations = -1;
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Picks the window type by API level: 26 and up use TYPE_APPLICATION_OVERLAY, 24–25
            // use TYPE_PHONE, and 23 and below use TYPE_TOAST. For example, API 25 gets
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        if (hideHandler == null) {
            // A Handler made without a looper binds to the constructing thread's looper, so the
            // first instance must be built on a thread with a looper. The handler calls cancel()
            // on the instance that created it.
            hideHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    cancel();
                }
            };
        }
        attachView(rootView);
    }

    public static FloatToast makeText(Context context, CharSequence text, int duration) {
        return new FloatToast(context, text, duration, DURATION_LONG_FLAG);
    }

    private FloatToast(Context context, CharSequence text, int duration, int type) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.text = text;
        if (duration == DURATION_SHORT) {
            durationMs = 2000L;
        } else if (duration == DURATION_LONG) {
            durationMs = 3500L;
        }
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.windowAnimations = -1;
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        if (hideHandler == null) {
            hideHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    cancel();
                }
            };
        }
        // If a toast is already shown, no view is built; toast and view stay null, and show() just
        // pushes this text to the shown toast.
        if (shownToast == null) {
            this.toast = new XMPrimaryToast(context);
            View rootView = null;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (type == DURATION_LONG_FLAG) {
                // The inflated layout must contain a TextView with id msg, which receives the
                // text.
                rootView = inflater.inflate(R.layout.xm_layout_toast, null);
                this.toast.setMessageView((TextView) rootView.findViewById(R.id.msg));
            }
            this.toast.setText(this.text);
            this.toast.setView(rootView);
            attachView(this.toast.getView());
        }
    }

    private void attachView(View rootView) {
        // Detaches any view held before replacing it; errors from removing a view that was never
        // added are ignored.
        if (this.view != null) {
            try {
                windowManager.removeView(this.view);
            } catch (Exception ignored) {
            }
        }
        this.view = rootView;
    }

    public void show() {
        // Created once and kept; cancel() does not clear or stop it.
        if (hideTimer == null) {
            hideTimer = new Timer();
        }
        if (shownToast == null) {
            shownToast = toast;
            try {
                // Errors from addView are swallowed, and shownToast is set before the call either
                // way.
                windowManager.addView(view, layoutParams);
            } catch (Throwable ignored) {
            }
        } else {
            // Cancels the pending hide so the delay restarts from this call, keeping the shown
            // toast visible longer.
            if (hideTask != null) {
                hideTask.cancel();
            }
            shownToast.setText(this.text);
        }
        hideTask = new TimerTask() {
            @Override
            public void run() {
                // 定时间到，通过发送消息取消Toast
                // Read once: cancel() on the main thread may clear the field meanwhile.
                Handler handler = hideHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(DURATION_LONG_FLAG);
                }
            }
        };
        // With DURATION_LONG, the task fires 3500 ms after this call and posts a message; the
        // handler then runs cancel() on its own thread.
        hideTimer.schedule(hideTask, durationMs);
    }

    /**
     * Removes the shown toast's window (this toast's own view when none is shown) and clears the
     * static state so the next show() adds a fresh window. Removing a view that is not attached is
     * ignored.
     */
    public void cancel() {
        try {
            // Prefers the shown toast's view, so cancel() on any instance removes the visible
            // window.
            windowManager.removeView(shownToast != null ? shownToast.getView() : view);
        } catch (Exception ignored) {
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        if (shownToast != null) {
            shownToast.cancel();
            shownToast = null;
        }
        toast = null;
        view = null;
        // Clearing the shared handler makes any hide task still pending skip its message; the next
        // instance built creates a fresh handler.
        hideHandler = null;
    }
}
