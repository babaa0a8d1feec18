package com.fenvenex.shadow.base;

import android.app.Activity;

/**
 * Told when an activity of the app comes to the front or leaves it.
 */
public interface ILifecycleCallback {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
