/*
 * Holds one ad parsed from a JSON response and serves it to display, download and video-playback
 * code. fromJson fills most fields in one pass. It uses parseImages to choose the image layout,
 * parseTrackingMap for url lists keyed by event code, and parseProgressTracking for time-based
 * video points. Report getters substitute timestamps, the click id and the package name into the
 * stored url templates at call time. Video callbacks go through dispatchEvent or reportProgress,
 * which pick urls and hand them to TrackingSender along with the current adSession and clickId, so
 * setClickPosition and setClickId must run before any send that should carry click data.
 */
package com.fenvenex.xm.ad;

import android.text.TextUtils;

import com.fenvenex.shadow.base.ShadowBase;
import com.fenvenex.xm.AdStyle;
import com.fenvenex.xm.ClickInfo;
import com.fenvenex.xm.XMImage;
import com.fenvenex.xm.listener.AdActionListener;
import com.fenvenex.xm.video.ProgressTracking;
import com.fenvenex.xm.video.RewardVideoSession;
import com.fenvenex.xm.video.VideoProgress;
import com.fenvenex.xm.video.VideoReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdData extends AdBase {
    private String adId;
    private String advId;
    private String callbackUrl;
    private boolean isClientReport;
    private String packageName;
    private String title;
    private String description;
    private String videoUrl;
    private String iconUrl;
    private String[] showReports;
    private String[] inViewReports;
    private String[] clickReports;
    private String[] dptrackingReports;
    private String[] downloadReports;
    private String[] startDownloadReports;
    private String[] finishDownloadReports;
    private String[] startInstallReports;
    private String[] finishInstallReports;
    private String[] activeReports;
    private String clickId;
    private String reportUrl;
    /**
     * Event code to url list, taken from "adtracking" or, when that object is absent,
     * "videoadtracking". dispatchEvent reads it; it stays null only if fromJson threw before
     * assigning it.
     */
    private HashMap<String, List<String>> trackingUrls;
    private List<ProgressTracking> progressTrackings;
    /**
     * Shared click context passed with every tracking send. It is created lazily by
     * setClickPosition or replaced wholesale by setAdSession.
     */
    public ClickInfo adSession;
    private boolean isDownloaded;
    private boolean isDownloading;
    private boolean isAdv;
    private int showAdvLabel;
    private boolean isClicked;
    private String landingPage;
    private String url;
    /**
     * Starts as STYLE_NONE. parseImages may overwrite it, and fromJson then forces STYLE_VIDEO
     * whenever a video url exists.
     */
    private int imageMode = AdStyle.STYLE_NONE;
    private String template;
    private String rating;
    private String downloadUrl;
    private String cacheTime;
    private String deepLink;
    private int commentCount;
    private long realEndTime;
    private List<XMImage> images;
    /**
     * Parse time in epoch millis, which isExpired uses as the start of the ad's lifetime.
     */
    private long loadTime;
    private String rawJson;
    private String cachedPath;
    private String slotIdValue;
    private String cornerMark;
    private String isFClosed;
    private String advIdReal;
    private String requestId;
    private boolean silentInstall;
    private boolean hasUrl;
    private HashMap<String, List<String>> monitorTrackings;
    private boolean isDsp;
    /**
     * One-time events already sent by dispatchEvent. It is kept apart from
     * clickedEverTrackingPoint, so tryMarkOnce and dispatchEvent each allow one pass per event
     * independently.
     */
    private final Map<String, Boolean> showedEverTrackingPoint = new HashMap<>();
    private final Map<String, Boolean> clickedEverTrackingPoint = new HashMap<>();

    /**
     * Never returns null. Any exception is swallowed, so a failure partway leaves every later
     * field at its default and returns a partly filled ad.
     */
    public static AdData fromJson(JSONObject json) {
        AdData ad = new AdData();
        String str;
        try {
            ad.loadTime = System.currentTimeMillis();
            ad.rawJson = json.toString();
            ad.adId = json.optString("adv_id");
            // optString yields an empty string for a missing key, which is why each fallback key
            // is chosen on emptiness rather than on null.
            str = json.optString("topic");
            if (TextUtils.isEmpty(str)) {
                str = json.optString("title");
            }
            ad.title = str;
            str = json.optString("desc");
            if (TextUtils.isEmpty(str)) {
                str = json.optString("summary");
            }
            ad.description = str;
            // "1" marks downloaded and "2" marks downloading. Any other value leaves both false,
            // and isDownloaded() reports true for either flag.
            str = json.optString("isdownload");
            ad.isDownloaded = "1".equals(str);
            ad.isDownloading = "2".equals(str);
            ad.cacheTime = json.optString("cachetime");
            // A missing array leaves the field null, and the matching getter then returns null
            // rather than an empty array.
            ad.showReports = parseStringArray(json.optJSONArray("showrep"));
            ad.inViewReports = parseStringArray(json.optJSONArray("inviewrep"));
            ad.clickReports = parseStringArray(json.optJSONArray("clickrep"));
            ad.downloadReports = parseStringArray(json.optJSONArray("downloadrep"));
            ad.startDownloadReports = parseStringArray(json.optJSONArray("startdownloadrep"));
            ad.finishDownloadReports = parseStringArray(json.optJSONArray("finishdownloadrep"));
            ad.startInstallReports = parseStringArray(json.optJSONArray("startinstallrep"));
            ad.finishInstallReports = parseStringArray(json.optJSONArray("finishinstallrep"));
            ad.activeReports = parseStringArray(json.optJSONArray("activerep"));
            ad.dptrackingReports = parseStringArray(json.optJSONArray("dptrackingrep"));
            str = json.optString("video_link");
            if (TextUtils.isEmpty(str)) {
                str = json.optString("videourl");
            }
            ad.videoUrl = str;
            ad.packageName = json.optString("packagename");
            ad.downloadUrl = json.optString("downloadurl");
            ad.url = json.optString("url");
            ad.hasUrl = (!TextUtils.isEmpty(ad.url));
            ad.isDsp = "1".equals(json.optString("isdsp"));
            ad.commentCount = json.optInt("comment_count");
            ad.realEndTime = json.optLong("realendtime");
            // Images are parsed before the video check so that a video ad keeps its image list
            // while its mode switches to STYLE_VIDEO.
            ad.parseImages(json);
            if (!TextUtils.isEmpty(ad.videoUrl)) {
                ad.imageMode = AdStyle.STYLE_VIDEO;
            }
            ad.rating = json.optString("rating");
            ad.iconUrl = json.optString("iconurl");
            ad.advId = json.optString("adv_id");
            ad.slotIdValue = json.optString("slotidval");
            ad.isClientReport = "1".equals(json.optString("isclientreport"));
            ad.reportUrl = json.optString("reporturl");
            JSONObject tracking = json.optJSONObject("adtracking");
            if (tracking == null) {
                tracking = json.optJSONObject("videoadtracking");
            }
            ad.trackingUrls = parseTrackingMap(tracking);
            ad.progressTrackings = parseProgressTracking(json);
            ad.isAdv = "1".equals(json.optString("isadv"));
            ad.showAdvLabel = json.optInt("isshowadvlabel");
            ad.template = json.optString("template");
            ad.isFClosed = json.optString("isfclose");
            ad.requestId = json.optString("requestid");
            ad.callbackUrl = json.optString("callbackurl");
            ad.advIdReal = json.optString("advid_real");
            ad.cornerMark = json.optString("cornermark");
            ad.deepLink = json.optString("deeplink");
            ad.silentInstall = "1".equals(json.optString("silentInstall"));
            ad.monitorTrackings = parseTrackingMap(json.optJSONObject("monitor"));
        } catch (Exception localException) {
        }
        return ad;
    }

    /**
     * Picks a layout from "lbimg" first, then "miniimg". With neither, images stays null and
     * imageMode is left unchanged. For example, 5 mini images give STYLE_GROUP_IMAGE built from
     * indexes 0 to 2, while 2 mini images give STYLE_SMALL_IMAGE built from index 0 only.
     */
    private void parseImages(JSONObject json) {
        try {
            if (json == null) {
                this.imageMode = AdStyle.STYLE_NONE;
                return;
            }
            JSONArray largeImages = json.optJSONArray("lbimg");
            XMImage image;
            // Large images win over mini images, and only the first large image is kept.
            if ((largeImages != null) && (largeImages.length() > 0)) {
                this.imageMode = AdStyle.STYLE_LARGE_IMAGE;
                image = XMImage.from(largeImages.optJSONObject(0));
                this.images = new ArrayList<>();
                this.images.add(image);
                return;
            }
            JSONArray miniImages = json.optJSONArray("miniimg");
            if ((miniImages != null) && (miniImages.length() > 0)) {
                this.images = new ArrayList<>();
                if (miniImages.length() >= 3) {
                    this.imageMode = AdStyle.STYLE_GROUP_IMAGE;
                    int i = 0;
                    while (i < 3) {
                        image = XMImage.from(miniImages.optJSONObject(i));
                        this.images.add(image);
                        i += 1;
                    }
                    return;
                }
                this.imageMode = AdStyle.STYLE_SMALL_IMAGE;
                image = XMImage.from(miniImages.optJSONObject(0));
                this.images.add(image);
            }
        } catch (Exception localException) {
        }
    }

    /**
     * Returns an empty map for null input, never null. Each key's value must be a JSON array; for
     * any other value optJSONArray returns null, length() throws, and the inner catch skips just
     * that key while the other keys still parse.
     */
    private static HashMap<String, List<String>> parseTrackingMap(JSONObject json) {
        HashMap<String, List<String>> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    JSONArray array = json.optJSONArray(key);
                    int j = array.length();
                    List<String> urls = new ArrayList<>(j);
                    int i = 0;
                    while (i < j) {
                        String s = array.optString(i);
                        // Empty strings are dropped, so a key may map to an empty list.
                        // dispatchEvent treats that the same as a missing key.
                        if (!TextUtils.isEmpty(s)) {
                            urls.add(s);
                        }
                        i += 1;
                    }
                    map.put(key, urls);
                } catch (Exception localException) {
                }
            }
        } catch (Exception localException) {
        }
        return map;
    }

    /**
     * Builds one ProgressTracking per array item, keeping only urls that pass isValidUrl, and
     * drops items left with no valid url. An item that is not an object makes item null and
     * throws, and the outer catch stops parsing there but keeps the items already added.
     */
    private static List<ProgressTracking> parseProgressTracking(JSONObject json) {
        ArrayList<ProgressTracking> trackings = new ArrayList<>();
        try {
            JSONArray array = json.optJSONArray("video_progress_tracking");
            if ((array != null) && (array.length() != 0)) {
                int j = array.length();
                int i = 0;
                while (i < j) {
                    JSONObject item = array.optJSONObject(i);
                    ProgressTracking tracking = new ProgressTracking();
                    // A missing "millisec" yields 0, i.e. a point at the very start of playback.
                    tracking.millis = item.optInt("millisec");
                    JSONArray urlArray = item.optJSONArray("url");
                    if ((urlArray != null) && (urlArray.length() != 0)) {
                        ArrayList<String> urls = new ArrayList<>();
                        int k = 0;
                        while (k < urlArray.length()) {
                            String str = urlArray.optString(k);
                            if (ShadowBase.get().isValidUrl(str)) {
                                urls.add(str);
                            }
                            k += 1;
                        }
                        tracking.urls = urls;
                        if (!urls.isEmpty()) {
                            trackings.add(tracking);
                        }
                    }
                    i += 1;
                }
            }
        } catch (Exception localException) {
        }
        return trackings;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int getTemplateType() {
        return ShadowBase.get().toInt(this.template);
    }

    @Override
    public String getVideoUrl() {
        return this.videoUrl;
    }

    @Override
    public ClickInfo getAdSession() {
        return this.adSession;
    }

    /**
     * True while a download is in progress as well as after it has finished.
     */
    @Override
    public boolean isDownloaded() {
        return (this.isDownloaded) || (this.isDownloading);
    }

    // Loaded ads expire after 30 minutes.
    @Override
    public boolean isExpired() {
        return this.loadTime + 1800000L < System.currentTimeMillis();
    }

    @Override
    public void notifyExposure() {
        AdEvents.onExposure(this);
    }

    @Override
    public boolean isSilentInstall() {
        return this.silentInstall;
    }

    @Override
    public boolean isFClosed() {
        return "1".equals(this.isFClosed);
    }

    public String[] getActiveReports() {
        return this.activeReports;
    }

    public String[] getClickReports() {
        // A fresh SimpleDateFormat is built on each call because instances are not thread-safe.
        // The 17-digit value, year down to milliseconds, replaces every "time_stamp" in the click
        // templates.
        String str = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        return replaceTokens(this.clickReports, "time_stamp", str);
    }

    public String[] getDownloadReports() {
        return this.downloadReports;
    }

    public String[] getFinishDownloadReports() {
        // "{dev_time}" is epoch seconds, e.g. 1,700,000,000,123 ms becomes "1700000000".
        // "__CLICK_ID__" is left in place until setClickId supplies a non-empty value, because
        // replaceTokens skips empty values.
        String[] reports = replaceTokens(this.finishDownloadReports, "{dev_time}", String.valueOf(System.currentTimeMillis() / 1000L));
        return replaceTokens(reports, "__CLICK_ID__", this.clickId);
    }

    public String[] getFinishInstallReports() {
        String[] reports = replaceTokens(this.finishInstallReports, "{dev_time}", String.valueOf(System.currentTimeMillis() / 1000L));
        // The package name may have been replaced through setPackageName after parsing, and that
        // current value is used.
        reports = replaceTokens(reports, "{packageName}", this.packageName);
        return replaceTokens(reports, "__CLICK_ID__", this.clickId);
    }

    public String[] getShowReports() {
        String str = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        return replaceTokens(this.showReports, "time_stamp", str);
    }

    public String[] getInViewReports() {
        String str = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        return replaceTokens(this.inViewReports, "time_stamp", str);
    }

    public boolean isClientReport() {
        return this.isClientReport;
    }

    public String getReportUrl() {
        return this.reportUrl;
    }

    public String[] getStartDownloadReports() {
        String[] reports = replaceTokens(this.startDownloadReports, "{dev_time}", String.valueOf(System.currentTimeMillis() / 1000L));
        return replaceTokens(reports, "__CLICK_ID__", this.clickId);
    }

    public String[] getStartInstallReports() {
        // Returned as stored, with no token substitution, unlike the finish-install list.
        return this.startInstallReports;
    }

    public HashMap<String, List<String>> getTrackingUrls() {
        return this.trackingUrls;
    }

    public List<ProgressTracking> getProgressTrackings() {
        return this.progressTrackings;
    }

    @Override
    public void notifyDownloadStart(AdActionListener listener) {
        AdEvents.onDownloadStart(this, listener);
    }

    @Override
    public void notifyDownloadFinish(AdActionListener listener) {
        AdEvents.onDownloadFinish(this, listener);
    }

    @Override
    public void reportVideoStart(VideoProgress videoProgress) {
        // The event code is looked up in trackingUrls by dispatchEvent, and the same path serves
        // pause, resume, end and reportVideoEvent.
        dispatchEvent("12", videoProgress, adSession, clickId);
    }

    @Override
    public void reportVideoEnd(VideoProgress videoProgress) {
        dispatchEvent("33", videoProgress, adSession, clickId);
    }

    @Override
    public String getLandingPage() {
        return this.landingPage;
    }

    @Override
    public int getCommentCount() {
        return this.commentCount;
    }

    @Override
    public String getCornerMark() {
        return this.cornerMark;
    }

    @Override
    public String getDeepLink() {
        return this.deepLink;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getCachedPath() {
        // A path is looked up once and then reused. A null result is not cached, so the lookup
        // repeats on later calls until it yields a path.
        if (this.cachedPath == null) {
            // The key is the download url if set, otherwise the landing url, so setDownloadUrl
            // before the first call changes which path is cached.
            this.cachedPath = CacheManager.getInstance().getPath(getDownloadTarget());
        }
        return cachedPath;
    }

    @Override
    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public String getAdId() {
        return this.advId;
    }

    @Override
    public List<XMImage> getImages() {
        return this.images;
    }

    @Override
    public int getImageMode() {
        return this.imageMode;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean isClicked() {
        return this.isClicked;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public double getRatingScore() {
        return ShadowBase.get().toFloat(this.rating, 5.0F);
    }

    // Prefers the explicit download url and falls back to the landing url.
    @Override
    public String getDownloadTarget() {
        if (!TextUtils.isEmpty(this.downloadUrl)) {
            return this.downloadUrl;
        }
        return this.url;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    @Override
    public void reportVideoPause(VideoProgress videoProgress) {
        dispatchEvent("10", videoProgress, adSession, clickId);
    }

    @Override
    public void onVideoSkip(VideoProgress videoProgress) {
    }

    @Override
    public void onVideoMute(VideoProgress videoProgress) {
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void reportVideoResume(VideoProgress videoProgress) {
        dispatchEvent("7", videoProgress, adSession, clickId);
    }

    @Override
    public void notifyDownloadPause(AdActionListener listener) {
        AdEvents.onDownloadPause(this, listener);
    }

    @Override
    public void notifyClose() {
        AdEvents.onClose(this);
    }

    @Override
    public void notifyInstallStart(AdActionListener listener) {
        AdEvents.onInstallStart(this);
    }

    @Override
    public void notifyInstallFinish() {
        AdEvents.onInstallFinish(this);
    }

    // Events listed as one-time pass only on their first call.
    public final boolean tryMarkOnce(String event) {
        // Events outside ONE_TIME_EVENTS always return true. A listed event returns true once per
        // AdData instance and false on every later call.
        if (RewardVideoSession.ONE_TIME_EVENTS.contains(event)) {
            if (this.clickedEverTrackingPoint.get(event) != null) {
                return false;
            }
            this.clickedEverTrackingPoint.put(event, Boolean.TRUE);
        }
        return true;
    }

    @Override
    public void notifyDownloadResume(AdActionListener listener) {
        AdEvents.onDownloadResume(this, listener);
    }

    @Override
    public void notifyShow() {
        AdEvents.onShow(this);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void setClicked(boolean clicked) {
        this.isClicked = clicked;
    }

    @Override
    public void reportProgress(VideoProgress videoProgress) {
        // The list comes from parsing. Its ProgressTracking objects carry the reported flag, so
        // each point fires at most once for the life of this AdData.
        List<ProgressTracking> trackings = getProgressTrackings();
        if (trackings == null) {
            return;
        }
        // Round the position down to whole seconds to match the tracking points.
        int position = videoProgress.currentPosition / 1000 * 1000;
        Iterator<ProgressTracking> iterator = trackings.iterator();
        while (iterator.hasNext()) {
            ProgressTracking tracking = iterator.next();
            // Only the first point with the matching time is handled, and the method returns after
            // it, so a later duplicate with the same millis never fires.
            if (tracking.millis == position) {
                if (tracking.reported) {
                    return;
                }
                // The flag is set before the url check, so a point is consumed even when it has no
                // urls to send.
                tracking.reported = true;
                if (tracking.urls == null || tracking.urls.size() == 0) {
                    return;
                }
                TrackingSender.send(tracking.urls, videoProgress, adSession, clickId);
                return;
            }
        }
    }

    @Override
    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    @Override
    public void notifyVisibility(boolean visible) {
        AdEvents.onVisibilityChanged(this, visible);
    }

    @Override
    public void setClickPosition(int x, int y) {
        // Created on first click so that later sends carry the coordinates. An existing session,
        // including one set by setAdSession, is updated in place.
        if (this.adSession == null) {
            this.adSession = new ClickInfo();
        }
        this.adSession.setX(x);
        this.adSession.setY(y);
        // Coordinates are stored before the click event fires, so click handling sees the current
        // position.
        AdEvents.onClick(this);
    }

    @Override
    public void notifyInstallPause(AdActionListener listener) {
        AdEvents.onInstallPause(this, listener);
    }

    @Override
    public boolean canShow() {
        return true;
    }

    @Override
    public void onVideoComplete(VideoProgress videoProgress) {
    }

    @Override
    public void notifyOpen() {
        AdEvents.onOpen(this);
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public int getCloseDelay() {
        return 5;
    }

    /**
     * Returns null for a missing array, never an empty one. optString turns non-string elements
     * into strings and keeps empty entries, unlike parseTrackingMap.
     */
    private static String[] parseStringArray(JSONArray array) {
        if (array != null) {
            int j = array.length();
            String[] strings = new String[j];
            int i = 0;
            while (i < j) {
                strings[i] = array.optString(i);
                i += 1;
            }
            return strings;
        }
        return null;
    }

    /**
     * Returns a new array only when both templates and a non-empty value exist. Otherwise the
     * stored array itself is returned, so callers must not modify the result. For example,
     * ["a?t=time_stamp"] with value "X" gives ["a?t=X"], while a null value returns the original
     * array object.
     */
    private static String[] replaceTokens(String[] templates, String token, String value) {
        if (templates != null && !TextUtils.isEmpty(value)) {
            String[] replaced = new String[templates.length];
            int i = 0;
            while (i < templates.length) {
                // String.replace substitutes every occurrence of the token in each template, not
                // just the first.
                replaced[i] = templates[i].replace(token, value);
                i += 1;
            }
            return replaced;
        }
        return templates;
    }

    @Override
    public void setAdSession(ClickInfo clickInfo) {
        this.adSession = clickInfo;
    }

    @Override
    public void reportVideoEvent(VideoReport videoReport) {
        dispatchEvent(videoReport.event, videoReport.progress, adSession, clickId);
    }

    private void dispatchEvent(String event, VideoProgress progress,
                               ClickInfo clickInfo, String clickId) {
        // The one-time mark is recorded before the url checks, so a listed event is consumed even
        // when no urls exist for it, and later calls for it send nothing.
        if (RewardVideoSession.ONE_TIME_EVENTS.contains(event)) {
            if (showedEverTrackingPoint.get(event) != null) {
                return;
            }
            showedEverTrackingPoint.put(event, true);
        }
        HashMap<String, List<String>> trackingMap;
        List<String> eventUrls;
        List<String> urls;
        trackingMap = getTrackingUrls();
        if (trackingMap == null) {
            return;
        }
        eventUrls = trackingMap.get(event);
        if (eventUrls == null || eventUrls.isEmpty()) {
            return;
        }
        urls = new ArrayList<>(eventUrls.size());
        Iterator<String> it = eventUrls.iterator();
        while (it.hasNext()) {
            String url = it.next();
            // Invalid urls are filtered out here, and if every url fails the check, an empty list
            // is still passed to TrackingSender.
            if (ShadowBase.get().isValidUrl(url)) {
                urls.add(url);
            }
        }
        TrackingSender.send(urls, progress, clickInfo, clickId);
    }
}
