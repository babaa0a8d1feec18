package com.fenvenex.shadow.base;

import com.fenvenex.shadow.impl.ShadowSdkImpl;

/**
 * Hands on the shadow SDK that ShadowSdkImpl.create built last; null before that.
 */
public class ShadowProvider {
    public static IShadowSdk getSdk() {
        return ShadowSdkImpl.getInstance();
    }
}
