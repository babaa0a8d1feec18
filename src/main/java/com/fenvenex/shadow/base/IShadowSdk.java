/*
 * Declares, with no code of its own, every service the XM ad code reaches through
 * ShadowProvider.getSdk(): app and device identity, value parsing and formatting, preferences,
 * files and cache, screen units, pages, HTTP and listeners. Callers fetch the instance from the
 * provider and need it to be non-null when they do, so XMAdManager.init, which builds it through
 * ShadowSdkImpl.create, has to run first.
 */
package com.fenvenex.shadow.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import sdk.net.http.request.HttpRequest;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The services of the shadow layer that the XM SDK uses: app and device info, text and number
 * helpers, preferences, files, UI, pages, network requests and event listeners.
 */
public interface IShadowSdk {
    boolean isDebug();

    /**
     * CacheManager passes this context to getCacheDir to find where ad downloads are kept.
     */
    Context getContext();

    String getAppId();

    String getChannel();

    String getDeviceId();

    String getBrand();

    String getAppName();

    String getAppKey();

    String getAppSecret();

    String getAppTag();

    String getPrefName();

    String getPrefKey();

    String getProcessName();

    boolean isNetworkConnected(Context context);

    String getNetworkType();

    String getAppVersionName();

    int getVersionCode();

    String getCacheDirPath();

    String getDirPath(Context context, String dirName);

    String getFilePath(Context context, String dirName);

    boolean hasPermission(Context context, String permissionName);

    boolean isAppInForeground();

    int getScreenWidth(Context context);

    String floatToString(float value);

    String intToString(int value);

    String longToString(long value);

    String boolToString(boolean key);

    int parseInt(String value);

    long parseLong(String value, long defaultValue);

    boolean parseBool(String value);

    double parseDouble(String value, float defaultValue);

    String decodeUrl(String encodedString);

    String encodeUrl(String url);

    String joinText(String value, String defaultString);

    boolean isEmptyText(String userId);

    String getPrefString(Context context, String key, String defValue);

    void setPrefString(Context context, String key, String value);

    int getPrefInt(Context context, String key, int defValue);

    void setPrefInt(Context context, String key, int value);

    long getPrefLong(Context context, String key, long defValue);

    void setPrefLong(Context context, String key, long value);

    void setSpIntColumnValue(Context context, int resId, int intValue);

    boolean isRooted();

    boolean isActivityValid(Activity activity);

    IPresetParams getPresetParams();

    /**
     * XMNative treats null as no common parameters and copies the entries into its own map, so the
     * slot's appid, tagid and adcount overwrite any common keys of the same name.
     */
    Map<String, String> getCommonParams();

    /**
     * XMNative uses the same codec twice per ad request: encodeParams on the outgoing map, then
     * decodeParams on the UTF-8 answer, whose result must be JSON object text or the load fails.
     */
    IParamCodec getParamCodec();

    /**
     * XMSplashAd hands it the ad's first image URL and the ImageView to fill.
     */
    IImageLoader getImageLoader();

    /**
     * TrackingSender passes requests with a null listener and drops the answers; XMNative passes a
     * listener and handles a SocketTimeoutException apart from other errors.
     */
    void sendRequest(HttpRequest request);

    /**
     * CacheManager looks in this dir for a file named by toMd5 of the download URL.
     */
    File getCacheDir(Context context);

    boolean hasEnoughSpace(long spaceNeeded);

    void createFile(File file) throws IOException;

    String generateId();

    /**
     * XMSplashAd posts its show and its delayed time-over here; removing the time-over from this
     * same handler is how Skip cancels it.
     */
    Handler getMainHandler();

    float dipToFloat(Context context, int value);

    int dipToPx(Context context, float value);

    int pxToDip(Context context, float value);

    List<File> listFiles(File dir);

    void launchPage(Context context, String pageName);

    void closeSilently(Closeable closeable);

    void deleteFileOrDir(File path) throws IOException;

    int getColor(Context context, int colorId);

    int getResId(Context context, String resName);

    ICustomParams getCustomParams();

    String toMd5(String text);

    String getUserId();

    void addListener(IEventListener listener);

    Activity getTopActivity();

    void openPage(Context context, String url);

    void clearDir(String dirPath);

    int randomInt(int bound);

    int randomInRange(int min, int max, int defaultValue);

    void registerCallback(ILifecycleCallback callback);

    boolean isEnabled();

    String getUid();

    String getImei();

    String getSerialNo();

    String getSessionId();

    String encryptText(String text, String encryptKey);
}
