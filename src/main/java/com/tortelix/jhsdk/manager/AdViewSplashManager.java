package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.tortelix.jhsdk.interfaces.AdViewListener;

/**
 * Manager of a splash ad: the splash adapters show their ad in viewGroup.
 */
public class AdViewSplashManager extends AdViewManager {
    public ViewGroup viewGroup;

    public AdViewSplashManager(Activity activity, ViewGroup viewGroup, AdViewListener adViewListener) {
        super(activity, viewGroup, adViewListener);
        this.viewGroup = viewGroup;
    }
}
