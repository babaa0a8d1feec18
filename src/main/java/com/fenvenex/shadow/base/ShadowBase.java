package com.fenvenex.shadow.base;

import android.text.TextUtils;

/**
 * Parsing and validation helpers of the shadow layer.
 */
public class ShadowBase {
    private static final ShadowBase INSTANCE = new ShadowBase();

    public static ShadowBase get() {
        return INSTANCE;
    }

    /**
     * True for an http or https URL with a host.
     */
    public boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            java.net.URI uri = new java.net.URI(url.trim());
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 0 for text that is not a whole number.
     */
    public int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public float toFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
