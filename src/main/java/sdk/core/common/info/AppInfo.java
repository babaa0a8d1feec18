/*
 * Each getter returns what the last refresh() stored, so a changed IAppConfig, label or version is
 * seen only after refresh() is called again.
 */
package sdk.core.common.info;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.fenvenex.shadow.base.IAppConfig;
import com.fenvenex.shadow.impl.ShadowSdkImpl;

import sdk.core.common.util.DeviceUtils;

/**
 * The app: its identity at the XM ad server (from the current SDK's IAppConfig) and what its
 * package says. Read on first use and again by refresh(); device values come from InfoStore.
 */
public class AppInfo {
    private static AppInfo sInstance;
    private String appId;
    private String appKey;
    private String appSecret;
    private String appTag;
    private String channel;
    private String appName;
    private String appVersionName;
    private String processName;

    public static synchronized AppInfo getInstance() {
        if (sInstance == null) {
            sInstance = new AppInfo();
            // refresh() runs inside the synchronized method, so no caller gets the instance before
            // its fields are filled; ShadowSdkImpl must already hold its config and context by
            // then.
            sInstance.refresh();
        }
        return sInstance;
    }

    public void refresh() {
        ShadowSdkImpl sdk = ShadowSdkImpl.getInstance();
        IAppConfig config = sdk.getAppConfig();
        appId = config.getAppId();
        appKey = config.getAppKey();
        appSecret = config.getAppSecret();
        appTag = config.getAppTag();
        channel = config.getChannel();
        Context context = sdk.getContext();
        // loadLabel returns the label the manifest gives the application, or the package name when
        // it gives none.
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        appVersionName = DeviceUtils.getPackageInfo(context).versionName;
        processName = readProcessName(context);
    }

    /**
     * The name of the running process of this app (the package name unless the manifest names
     * another process).
     */
    private static String readProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the entry whose pid is this process's, e.g. code running in a process the manifest
        // names "pkg:remote" gets "pkg:remote"; when no entry matches, the package name is used.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return context.getPackageName();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppTag() {
        return appTag;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getProcessName() {
        return processName;
    }

    /**
     * Not cached here: each call asks InfoStore's singleton, which keeps its own snapshot and
     * refresh().
     */
    public String getDeviceId() {
        return InfoStore.getInstance().getDeviceId();
    }

    public String getBrand() {
        return InfoStore.getInstance().getBrand();
    }
}
