package com.fenvenex.xm.ad;

import android.text.TextUtils;

import com.fenvenex.shadow.base.IShadowSdk;
import com.fenvenex.shadow.base.ShadowProvider;

import java.io.File;

/**
 * Finds the downloads of ads kept in the SDK's cache dir, each named by the MD5 of its URL.
 */
class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * The path of the cached download of the URL, or null when there is none.
     */
    String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        IShadowSdk sdk = ShadowProvider.getSdk();
        File file = new File(sdk.getCacheDir(sdk.getContext()), sdk.toMd5(url));
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
