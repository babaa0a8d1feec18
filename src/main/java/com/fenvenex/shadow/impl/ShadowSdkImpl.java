/*
 * Holds one SDK instance built by create() and acts as a facade over it. Most methods hand
 * straight off to static sdk.core helpers or to the AppInfo and RuntimeInfo singletons. A few
 * return objects built once in the constructor: the param codec, the network client behind
 * sendRequest, the image loader, the listener dispatcher and the main-thread handler. getInstance
 * returns null until create() has run, and clearCaches refreshes the shared info singletons that
 * most getters read from.
 */
package com.fenvenex.shadow.impl;

import sdk.core.common.dispatch.ListenerDispatcher;
import sdk.core.common.info.AppInfo;
import sdk.core.common.info.InfoStore;
import sdk.core.common.info.RuntimeInfo;
import sdk.core.common.lifecycle.ActivityMonitor;
import sdk.core.common.listener.ListenerRegistry;
import sdk.core.common.util.CloseUtils;
import sdk.core.common.util.CommonParamsUtils;
import sdk.core.common.util.DeviceUtils;
import sdk.core.common.util.FileUtils;
import sdk.core.common.util.NetworkUtils;
import sdk.core.common.util.PageUtils;
import sdk.core.common.util.PermissionUtils;
import sdk.core.common.util.PrefUtils;
import sdk.core.common.util.RandomUtils;
import sdk.core.common.util.ResUtils;
import sdk.core.common.util.RootUtils;
import sdk.core.common.util.SpUtils;
import sdk.core.common.util.StringUtils;
import sdk.core.common.util.UiUtils;
import sdk.net.http.request.HttpRequest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mooc.network.core.NetworkClient;
import com.fenvenex.shadow.base.IAppConfig;
import com.fenvenex.shadow.base.ICustomParams;
import com.fenvenex.shadow.base.IEventListener;
import com.fenvenex.shadow.base.IHttpStack;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.base.ILifecycleCallback;
import com.fenvenex.shadow.base.IParamCodec;
import com.fenvenex.shadow.base.IPresetParams;
import com.fenvenex.shadow.base.IShadowSdk;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ShadowSdkImpl implements IShadowSdk {

    /**
     * Set only by create(). It is null before the first call and is replaced on each later call.
     */
    private static ShadowSdkImpl sInstance;
    private Application app;
    private IAppConfig appConfig;
    private boolean enabled;
    private IParamCodec paramCodec;
    private NetworkClient httpClient;
    private IImageLoader imageLoader;
    private ICustomParams customParams;
    private IPresetParams presetParams;
    /**
     * Built in the constructor as a ListenerDispatcher; addListener registers into it.
     */
    private ListenerRegistry listenerHub;
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread whichever thread posts
     * it.
     */
    private Handler mainHandler;

    /**
     * Returns null if create() has not yet been called.
     */
    public static ShadowSdkImpl getInstance() {
        return sInstance;
    }

    public static ShadowSdkImpl create(Application app, IPresetParams presetParams, ICustomParams customParams, IAppConfig appConfig,
                                       boolean enabled, IImageLoader imageLoader, IHttpStack httpStack) {
        // Not synchronized. A second call builds a new instance with its own network client and
        // overwrites sInstance, while callers that kept the old reference still use the old one.
        sInstance = new ShadowSdkImpl(app, presetParams, customParams, appConfig, enabled, imageLoader, httpStack);
        return sInstance;
    }

    private ShadowSdkImpl(Application app, IPresetParams presetParams, ICustomParams customParams, IAppConfig appConfig,
                          boolean enabled, IImageLoader imageLoader, IHttpStack httpStack) {
        this.app = app;
        // A null preset-params argument falls back to PresetParamsImpl built on the same
        // Application, so getPresetParams never returns null.
        if (presetParams == null) {
            presetParams = new PresetParamsImpl(app);
        }
        this.presetParams = presetParams;
        // customParams and appConfig are stored exactly as given with no fallback, so their
        // getters can return null.
        this.customParams = customParams;
        this.appConfig = appConfig;
        this.enabled = enabled;
        // The codec reads its pref name and key through ShadowProvider.getSdk(), not through this
        // object directly.
        this.paramCodec = new ParamCodec();

        // The network client has to exist before the default image loader is built, because
        // ImageLoaderImpl takes it as an argument.
        this.httpClient = NetworkClient.create(app, httpStack);
        if (imageLoader == null) {
            imageLoader = new ImageLoaderImpl(this.httpClient);
        }
        this.imageLoader = imageLoader;
        this.listenerHub = new ListenerDispatcher();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isDebug() {
        // Fixed to false; no setter or constructor argument changes it.
        return false;
    }

    @Override
    public Context getContext() {
        // Returns the Application passed to create(), so callers get an application context and
        // not an activity one.
        return app;
    }

    @Override
    public String getAppId() {
        // Each identity getter reads the AppInfo singleton on every call; nothing is cached in
        // this object, and clearCaches refreshes that singleton.
        return AppInfo.getInstance().getAppId();
    }

    @Override
    public String getChannel() {
        return AppInfo.getInstance().getChannel();
    }

    @Override
    public String getDeviceId() {
        return AppInfo.getInstance().getDeviceId();
    }

    @Override
    public String getBrand() {
        return AppInfo.getInstance().getBrand();
    }

    @Override
    public String getAppName() {
        return AppInfo.getInstance().getAppName();
    }

    @Override
    public String getAppKey() {
        return AppInfo.getInstance().getAppKey();
    }

    @Override
    public String getAppSecret() {
        return AppInfo.getInstance().getAppSecret();
    }

    @Override
    public String getAppTag() {
        return AppInfo.getInstance().getAppTag();
    }

    @Override
    public String getPrefName() {
        // When ShadowProvider.getSdk() returns this instance, ParamCodec.buildParamMap uses this
        // constant as the map key for the encoded JSON, so changing it changes what encodeParams
        // emits.
        return "rOSwHu";
    }

    @Override
    public String getPrefKey() {
        // When ShadowProvider.getSdk() returns this instance, ParamCodec.decodeParamValue looks
        // for this constant as the JSON field name, so changing it changes which input decodes.
        return "RQXGIr";
    }

    @Override
    public String getProcessName() {
        return AppInfo.getInstance().getProcessName();
    }

    @Override
    public boolean isNetworkConnected(Context context) {
        // Queries NetworkUtils with the given context on each call, whereas getNetworkType returns
        // the value held by RuntimeInfo.
        return NetworkUtils.isNetworkConnected(context);
    }

    @Override
    public String getNetworkType() {
        return RuntimeInfo.getInstance().getNetworkType();
    }

    @Override
    public String getAppVersionName() {
        return AppInfo.getInstance().getAppVersionName();
    }

    @Override
    public int getVersionCode() {
        // The version code comes from DeviceUtils, while the version name comes from AppInfo.
        return DeviceUtils.getVersionCode();
    }

    @Override
    public String getCacheDirPath() {
        return FileUtils.getCacheDirPath();
    }

    @Override
    public String getDirPath(Context context, String dirName) {
        return FileUtils.getDirPath(context, dirName);
    }

    @Override
    public String getFilePath(Context context, String dirName) {
        return FileUtils.getFilePath(context, dirName);
    }

    @Override
    public boolean hasPermission(Context context, String permissionName) {
        return PermissionUtils.hasPermission(context, permissionName);
    }

    @Override
    public boolean isAppInForeground() {
        return ActivityMonitor.isAppInForeground();
    }

    @Override
    public int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    @Override
    public String floatToString(float value) {
        return StringUtils.floatToString(value);
    }

    @Override
    public String intToString(int value) {
        return StringUtils.intToString(value);
    }

    @Override
    public String longToString(long value) {
        return StringUtils.longToString(value);
    }

    @Override
    public String boolToString(boolean key) {
        return StringUtils.boolToString(key);
    }

    @Override
    public int parseInt(String value) {
        return StringUtils.parseInt(value);
    }

    @Override
    public long parseLong(String value, long defaultValue) {
        return StringUtils.parseLong(value, defaultValue);
    }

    @Override
    public boolean parseBool(String value) {
        return StringUtils.parseBool(value);
    }

    @Override
    public double parseDouble(String value, float defaultValue) {
        // The float default is widened to double before it is passed on.
        return StringUtils.parseDouble(value, defaultValue);
    }

    @Override
    public String decodeUrl(String encodedString) {
        return StringUtils.decodeUrl(encodedString);
    }

    @Override
    public String encodeUrl(String url) {
        return StringUtils.encodeUrl(url);
    }

    @Override
    public String joinText(String value, String defaultString) {
        return StringUtils.joinText(value, defaultString);
    }

    @Override
    public boolean isEmptyText(String userId) {
        return StringUtils.isEmptyText(userId);
    }

    @Override
    public String getPrefString(Context context, String key, String defValue) {
        return PrefUtils.getString(context, key, defValue);
    }

    @Override
    public void setPrefString(Context context, String key, String value) {
        PrefUtils.putString(context, key, value);
    }

    @Override
    public int getPrefInt(Context context, String key, int defValue) {
        return PrefUtils.getInt(context, key, defValue);
    }

    @Override
    public void setPrefInt(Context context, String key, int value) {
        SpUtils.setPrefInt(context, key, value);
    }

    @Override
    public long getPrefLong(Context context, String key, long defValue) {
        return PrefUtils.getLong(context, key, defValue);
    }

    @Override
    public void setPrefLong(Context context, String key, long value) {
        PrefUtils.putLong(context, key, value);
    }

    @Override
    public void setSpIntColumnValue(Context context, int resId, int intValue) {
        SpUtils.setSpIntColumnValue(context, resId, intValue);
    }

    @Override
    public boolean isRooted() {
        return RootUtils.isRooted();
    }

    @Override
    public boolean isActivityValid(Activity activity) {
        return UiUtils.isActivityValid(activity);
    }

    @Override
    public IPresetParams getPresetParams() {
        // Never null, because of the constructor fallback.
        return presetParams;
    }

    @Override
    public Map<String, String> getCommonParams() {
        return CommonParamsUtils.getCommonParams();
    }

    @Override
    public IParamCodec getParamCodec() {
        // The same ParamCodec instance is returned for this object's whole lifetime.
        return paramCodec;
    }

    @Override
    public IImageLoader getImageLoader() {
        // Either the loader given to create() or a default ImageLoaderImpl sharing the SDK's
        // network client; never null.
        return imageLoader;
    }

    @Override
    public void sendRequest(HttpRequest request) {
        // Queues the request on the client built in the constructor; nothing is returned here, so
        // results arrive through the request itself.
        httpClient.add(request);
    }

    @Override
    public File getCacheDir(Context context) {
        return FileUtils.getCacheDir(context);
    }

    @Override
    public boolean hasEnoughSpace(long spaceNeeded) {
        return FileUtils.hasEnoughSpace(spaceNeeded);
    }

    @Override
    public void createFile(File file) throws IOException {
        FileUtils.createFile(file);
    }

    @Override
    public String generateId() {
        // Concatenates the current epoch milliseconds with a random number zero-padded to six
        // digits. For example, millis 123456 and random 42 give "123456000042". Two IDs made in
        // the same millisecond differ only by the random part.
        return String.format("%d%06d", System.currentTimeMillis(), RandomUtils.randomInt(1000000));
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public float dipToFloat(Context context, int value) {
        return UiUtils.dipToFloat(context, value);
    }

    @Override
    public int dipToPx(Context context, float value) {
        return UiUtils.dipToPx(context, value);
    }

    @Override
    public int pxToDip(Context context, float value) {
        return UiUtils.pxToDip(context, value);
    }

    @Override
    public List<File> listFiles(File dir) {
        return FileUtils.listFiles(dir);
    }

    @Override
    public void launchPage(Context context, String pageName) {
        PageUtils.launchPage(context, pageName);
    }

    @Override
    public void closeSilently(Closeable closeable) {
        CloseUtils.closeSilently(closeable);
    }

    @Override
    public void deleteFileOrDir(File path) throws IOException {
        FileUtils.deleteFileOrDir(path);
    }

    @Override
    public int getColor(Context context, int colorId) {
        return ResUtils.getColor(context, colorId);
    }

    @Override
    public int getResId(Context context, String resName) {
        return ResUtils.getResId(context, resName);
    }

    @Override
    public ICustomParams getCustomParams() {
        // May be null, since create() stores the argument without a fallback.
        return customParams;
    }

    @Override
    public String toMd5(String text) {
        return StringUtils.toMd5(text);
    }

    @Override
    public String getUserId() {
        return RuntimeInfo.getInstance().getUserId();
    }

    @Override
    public void addListener(IEventListener listener) {
        // Delegates to the dispatcher made in the constructor; this class does no duplicate check.
        listenerHub.register(listener);
    }

    @Override
    public Activity getTopActivity() {
        return ActivityMonitor.getTopActivity();
    }

    @Override
    public void openPage(Context context, String url) {
        PageUtils.openPage(context, url);
    }

    @Override
    public void clearDir(String dirPath) {
        FileUtils.clearDir(dirPath);
    }

    @Override
    public int randomInt(int bound) {
        return RandomUtils.randomInt(bound);
    }

    @Override
    public int randomInRange(int min, int max, int defaultValue) {
        return RandomUtils.randomInRange(min, max, defaultValue);
    }

    @Override
    public void registerCallback(ILifecycleCallback callback) {
        ActivityMonitor.registerCallback(callback);
    }

    @Override
    public boolean isEnabled() {
        // Fixed at construction.
        return enabled;
    }

    /**
     * Not part of IShadowSdk, so callers need a ShadowSdkImpl reference; may be null.
     */
    public IAppConfig getAppConfig() {
        return appConfig;
    }

    public void clearCaches() {
        // Refreshes the AppInfo, InfoStore and RuntimeInfo singletons and re-runs
        // ActivityMonitor.init with the stored Application, so getters that read them pick up
        // fresh values afterward.
        AppInfo.getInstance().refresh();
        InfoStore.getInstance().refresh();
        ActivityMonitor.init(app);
        RuntimeInfo.getInstance().refresh();
    }

    @Override
    public String getUid() {
        // uid, IMEI, serial and session id all come from the RuntimeInfo singleton, which
        // clearCaches refreshes.
        return RuntimeInfo.getInstance().getUid();
    }

    @Override
    public String getImei() {
        return RuntimeInfo.getInstance().getImei();
    }

    @Override
    public String getSerialNo() {
        return RuntimeInfo.getInstance().getSerialNo();
    }

    @Override
    public String getSessionId() {
        return RuntimeInfo.getInstance().getSessionId();
    }

    @Override
    public String encryptText(String text, String encryptKey) {
        return StringUtils.encryptText(text, encryptKey);
    }
}
