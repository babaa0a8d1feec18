/*
 * Robolectric tests of the XM ad layer against a local XMAdServer. setUp puts the server's URL
 * into the app's meta-data before XMAdManager.init runs. The AdData.fromJson tests cover field
 * fallbacks, image mode, tracking filtering, URL token filling, report sending, video reports,
 * cached downloads and expiry. The splash tests drive AdViewSplashManager as an app would and
 * record each listener callback by name. Reports and callbacks arrive asynchronously, so await and
 * hits poll while idling the main looper.
 */
package com.fenvenex.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvenex.shadow.base.IShadowSdk;
import com.fenvenex.shadow.base.ShadowProvider;
import com.fenvenex.xm.ad.AdData;
import com.fenvenex.xm.video.VideoProgress;
import com.fenvenex.xm.video.VideoReport;
import com.tortelix.jhsdk.Constant;
import com.tortelix.jhsdk.interfaces.AdViewListener;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import xmserver.XMAdServer;

@RunWith(RobolectricTestRunner.class)
public class XMAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A synchronized list, so callbacks that are recorded off the test thread can be read by the
     * polling test.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private XMAdServer server;
    private AdViewSplashManager manager;

    @Before
    public void setUp() throws Exception {
        server = new XMAdServer();
        Bundle metaData = new Bundle();
        // Set before init, so the SDK is created knowing the test server's URL.
        metaData.putString(XMAdManager.META_SERVER_URL, server.url());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        XMAdManager.init(app, "app1", "App");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls, 25 ms apart (about 5 s), idling the main looper each round; the final
        // assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the count of report hits, and returns them sorted. */
    private List<String> hits(int count) throws InterruptedException {
        await(() -> server.hits().size() >= count);
        // Hits arrive in any order, so they are sorted before being compared.
        List<String> hits = server.hits();
        Collections.sort(hits);
        return hits;
    }

    @Test
    public void fromJsonAppliesFallbacksImageModesAndTracking() throws Exception {
        // Four mini images give group-image mode, but only the first three are kept. Tracking
        // entries such as "" and "bad" are dropped, and a progress point left with no usable URL
        // is dropped entirely. adtracking wins over videoadtracking.
        AdData ad = AdData.fromJson(new JSONObject("{title:'T',summary:'S',miniimg:[{url:'a'},{url:'b'},{url:'c'},{url:'d'}],"
                + "adtracking:{'12':['http://h/1','']},videoadtracking:{'10':['http://h/2']},"
                + "video_progress_tracking:[{millisec:1000,url:['bad','http://h/p']},{millisec:2000,url:['bad']}]}"));
        assertEquals("T", ad.getTitle());
        assertEquals("S", ad.getDescription());
        assertEquals(AdStyle.STYLE_GROUP_IMAGE, ad.getImageMode());
        assertEquals("c", ad.getImages().get(2).url);
        assertEquals(3, ad.getImages().size());
        assertEquals(Collections.singletonMap("12", Arrays.asList("http://h/1")), ad.getTrackingUrls());
        assertEquals(1, ad.getProgressTrackings().size());
        assertEquals(1000, ad.getProgressTrackings().get(0).millis);
        assertEquals(Arrays.asList("http://h/p"), ad.getProgressTrackings().get(0).urls);

        // topic overrides title and desc overrides summary. A video link selects video mode, lbimg
        // wins over miniimg, and without adtracking the videoadtracking map is used.
        ad = AdData.fromJson(new JSONObject("{topic:'A',title:'T',desc:'D',summary:'S',lbimg:[{url:'L'}],miniimg:[{url:'m'}],"
                + "video_link:'http://h/v',videoadtracking:{'10':['http://h/2']}}"));
        assertEquals("A", ad.getTitle());
        assertEquals("D", ad.getDescription());
        assertEquals(AdStyle.STYLE_VIDEO, ad.getImageMode());
        assertEquals("L", ad.getImages().get(0).url);
        assertEquals(Arrays.asList("http://h/2"), ad.getTrackingUrls().get("10"));

        // Two mini images give small-image mode; no images give none.
        assertEquals(AdStyle.STYLE_SMALL_IMAGE, AdData.fromJson(new JSONObject("{miniimg:[{url:'a'},{url:'b'}]}")).getImageMode());
        assertEquals(AdStyle.STYLE_NONE, AdData.fromJson(new JSONObject("{}")).getImageMode());
    }

    @Test
    public void reportUrlsFillTheirTokens() throws Exception {
        AdData ad = AdData.fromJson(new JSONObject("{clickrep:['http://h/c?t=time_stamp'],"
                + "finishinstallrep:['http://h/i?t={dev_time}&p={packageName}&c=__CLICK_ID__']}"));
        // time_stamp is replaced by 17 digits and {dev_time} by 10; the package and click-id
        // tokens stay as they are until set.
        assertTrue(ad.getClickReports()[0].matches("http://h/c\\?t=\\d{17}"));
        assertTrue(ad.getFinishInstallReports()[0].matches("http://h/i\\?t=\\d{10}&p=\\{packageName}&c=__CLICK_ID__"));
        // The install reports are filled in when read, so values set later still appear in them.
        ad.setPackageName("com.app");
        ad.setClickId("id9");
        assertTrue(ad.getFinishInstallReports()[0].matches("http://h/i\\?t=\\d{10}&p=com.app&c=id9"));
    }

    @Test
    public void notificationsSendTheMatchingReports() throws Exception {
        JSONObject json = new JSONObject();
        // One report URL per event name, from showrep to activerep.
        for (String name : new String[]{"show", "inview", "click", "startdownload", "finishdownload", "startinstall", "finishinstall", "active"}) {
            json.put(name + "rep", new JSONArray().put(server.report(name)));
        }
        AdData ad = AdData.fromJson(json);
        // These ten calls produce exactly eight hits, one per report name; no key is given for
        // close or download pause.
        ad.notifyClose();
        ad.notifyDownloadPause(null);
        ad.notifyShow();
        ad.notifyExposure();
        ad.setClickPosition(3, 4);
        ad.notifyDownloadStart(null);
        ad.notifyDownloadFinish(null);
        ad.notifyInstallStart(null);
        ad.notifyInstallFinish();
        ad.notifyOpen();
        assertEquals(Arrays.asList("active", "click", "finishdownload", "finishinstall", "inview", "show", "startdownload", "startinstall"), hits(8));
    }

    @Test
    public void videoReportsSendOneTimeEventsAndProgressPointsOnce() throws Exception {
        // Events 12, 10 and 33 map to start, pause and end. Over two loops and a final
        // reportVideoEnd, start, end and the 15 s point are each sent once, although position
        // 15730 is reported twice, while pause is sent on every call.
        AdData ad = AdData.fromJson(new JSONObject("{adtracking:{'12':['" + server.report("start") + "'],'10':['" + server.report("pause")
                + "'],'33':['" + server.report("end") + "']},video_progress_tracking:[{millisec:15000,url:['" + server.report("p15") + "']}]}"));
        VideoProgress progress = new VideoProgress();
        progress.currentPosition = 15730;
        VideoReport end = new VideoReport();
        end.event = "33";
        for (int i = 0; i < 2; i++) {
            ad.reportVideoStart(progress);
            ad.reportVideoPause(progress);
            ad.reportVideoEvent(end);
            ad.reportProgress(progress);
        }
        ad.reportVideoEnd(progress);
        assertEquals(Arrays.asList("end", "p15", "pause", "pause", "start"), hits(5));
    }

    @Test
    public void getCachedPathFindsTheDownload() throws Exception {
        AdData ad = AdData.fromJson(new JSONObject("{downloadurl:'http://h/app.apk'}"));
        // The path is the cache-folder file named by the MD5 of the download URL; it is null until
        // that file exists.
        assertNull(ad.getCachedPath());
        IShadowSdk sdk = ShadowProvider.getSdk();
        File file = new File(sdk.getCacheDir(app), sdk.toMd5("http://h/app.apk"));
        assertTrue(file.createNewFile());
        assertEquals(file.getAbsolutePath(), ad.getCachedPath());
    }

    @Test
    @Config(instrumentedPackages = "com.fenvenex.xm.ad")
    public void adExpiresAfterThirtyMinutes() throws Exception {
        // Instrumenting the ad package makes AdData's clock follow ShadowSystemClock: exactly 30
        // minutes is not expired, and one more millisecond is.
        AdData ad = AdData.fromJson(new JSONObject());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        assertFalse(ad.isExpired());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(ad.isExpired());
    }

    /** Asks for a splash of the tag through the mediation manager, which the test keeps as an app would. */
    private void requestSplash(String tagId, FrameLayout container) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(container);
        // A proxy records each AdViewListener method by name, so the order of callbacks can be
        // asserted.
        AdViewListener listener = (AdViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdViewListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        // Selects the platform and the splash key suffix; the current key is the tag that the
        // server answers for.
        AdModel model = new AdModel();
        model.setType(Constant.PLATFORM_TYPE_DONGFANGTOUTIAOSDK);
        model.setKeySuffix(Constant.SPREAD_SUFFIX);
        model.setCurrentKey(tagId);
        model.setUnion_app_id("app1");
        model.setUnion_app_name("App");
        manager = new AdViewSplashManager(activity, container, listener);
        manager.requestAd(model);
    }

    @Test
    public void splashShowsReportsAndCloses() throws Exception {
        // The image URL is itself a report path, so loading the picture counts as an "img" hit.
        server.putAd("tag1", new JSONObject().put("title", "Hello").put("showrep", new JSONArray().put(server.report("show")))
                .put("clickrep", new JSONArray().put(server.report("click")))
                .put("lbimg", new JSONArray().put(new JSONObject().put("url", server.report("img")))));
        FrameLayout container = new FrameLayout(app);
        requestSplash("tag1", container);
        await(() -> events.contains("onAdDisplyed"));
        assertEquals(Arrays.asList("onAdRecieved", "onAdDisplyed"), events);
        View splash = container.getChildAt(0);
        ArrayList<View> found = new ArrayList<>();
        splash.findViewsWithText(found, "Hello", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // A touch at (3, 4) followed by a click sends the click report and fires onAdClick.
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3, 4, 0));
        splash.performClick();
        assertEquals(Arrays.asList("click", "img", "show"), hits(3));

        // found still holds the title view from the search above, so index 1 is the Skip view.
        splash.findViewsWithText(found, "Skip", View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
        // After skip, onAdClosed arrives once, and no second close follows when the timer's time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("onAdRecieved", "onAdDisplyed", "onAdClick", "onAdClosed"), events);

        events.clear();
        requestSplash("tag1", new FrameLayout(app));
        await(() -> events.contains("onAdDisplyed"));
        // Without skip, the splash closes on its own between 4 and 5 s after it is displayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(events.contains("onAdClosed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("onAdRecieved", "onAdDisplyed", "onAdClosed"), events);
    }

    @Test
    public void splashOfAnUnknownTagFails() throws Exception {
        // A tag that the server has no ad for ends in onAdFailed.
        requestSplash("unknown", new FrameLayout(app));
        await(() -> events.contains("onAdFailed"));
    }
}
