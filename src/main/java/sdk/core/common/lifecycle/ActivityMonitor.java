package sdk.core.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenvenex.shadow.base.ILifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities: which one is on top, whether any is started (the app is in the
 * foreground), and tells the registered callbacks when one is resumed or paused.
 */
public class ActivityMonitor {
    private static final List<ILifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    private static Application application;
    private static int startedCount;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    private static final Application.ActivityLifecycleCallbacks WATCHER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
            for (ILifecycleCallback callback : callbacks) {
                callback.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ILifecycleCallback callback : callbacks) {
                callback.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity.clear();
            }
        }
    };

    /**
     * Starts watching the activities of app. Calling it again with the same app changes nothing;
     * another app (a new process) is watched from a clean state instead.
     */
    public static synchronized void init(Application app) {
        if (app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(WATCHER);
        }
        application = app;
        startedCount = 0;
        topActivity.clear();
        app.registerActivityLifecycleCallbacks(WATCHER);
    }

    public static boolean isAppInForeground() {
        return startedCount > 0;
    }

    /**
     * The activity resumed (or created) last, until it is destroyed; null when there is none.
     */
    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static void registerCallback(ILifecycleCallback callback) {
        callbacks.add(callback);
    }
}
