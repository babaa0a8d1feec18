/*
 * Sets up the XM SDK on each init call: builds the shadow layer from the app id and name, starts
 * activity monitoring, reads the ad server URL from the manifest and keeps both in a new
 * singleton. Ad loaders made by createXMNative share that application context and URL.
 */
package com.fenvenex.xm;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvenex.shadow.base.IAppConfig;
import com.fenvenex.shadow.impl.ShadowSdkImpl;

import sdk.core.common.lifecycle.ActivityMonitor;

/**
 * Entry point of the XM ad SDK: init sets up the shadow layer and reads where the XM ad server is.
 */
public class XMAdManager {
    /**
     * The manifest meta-data that holds the URL of the XM ad server.
     */
    public static final String META_SERVER_URL = "XM_SERVER_URL";

    /**
     * Each init call replaces it; nothing resets it to null.
     */
    private static XMAdManager sInstance;
    private final Context context;
    private final String serverUrl;

    private XMAdManager(Context context, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
    }

    /**
     * Null until init has run.
     */
    public static XMAdManager getInstance() {
        return sInstance;
    }

    public static XMAdManager init(Context context, final String appId, final String appName) {
        // The cast needs getApplicationContext() to return an Application, which holds for an
        // app's own context.
        Application app = (Application) context.getApplicationContext();
        // Only the app id and name are passed: key, secret and channel are empty strings, and
        // appName serves as the tag.
        ShadowSdkImpl.create(app, null, null, new IAppConfig() {
            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            public String getAppKey() {
                return "";
            }

            @Override
            public String getAppSecret() {
                return "";
            }

            @Override
            public String getAppTag() {
                return appName;
            }

            @Override
            public String getChannel() {
                return "";
            }
        }, true, null, null);
        ActivityMonitor.init(app);
        sInstance = new XMAdManager(app, readServerUrl(app));
        return sInstance;
    }

    private static String readServerUrl(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Null when the manifest has no meta-data at all or no entry under this key; XMNative
            // then fails each load at once.
            return metaData == null ? null : metaData.getString(META_SERVER_URL);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A new loader on each call, carrying the URL read at init; a manifest change takes effect
     * only after another init.
     */
    public XMNative createXMNative() {
        return new XMNative(context, serverUrl);
    }
}
