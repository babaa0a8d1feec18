/*
 * Drives each ad adapter through an AdViewManager or AdViewSplashManager under Robolectric and
 * checks the order of listener callbacks, along with the views and dialogs the adapters leave
 * behind. A request test builds a model with model(), passes it to requestAd, and drains the main
 * looper with idle() so posted loads finish. It then clicks through the shown ad with press(),
 * searching either the container or the decor view from latestDialog(). The shared listener
 * appends each callback's name to events and keeps its key in lastKey, so every loop clears events
 * before a new request. The registry tests look adapters up by key, and loadWithout redefines the
 * GDT adapter classes in a class loader that hides chosen SDK classes, to see which adapters still
 * register.
 */
package com.tortelix.jhsdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.banner2.AdGdtBanner2Adapter;
import com.tortelix.jhsdk.fullscreenvideo.AdGdtFullScreenAdapter;
import com.tortelix.jhsdk.fullscreenvideo.AdTodayFullScreenVideoAdapter;
import com.tortelix.jhsdk.fullscreenvideo.KsAdFullScreenVideoAdapter;
import com.tortelix.jhsdk.interfaces.AdViewListener;
import com.tortelix.jhsdk.interstitial.AdGdtInterAdapter;
import com.tortelix.jhsdk.interstitial.AdTodayInterAdapter;
import com.tortelix.jhsdk.interstitial2.AdGdtInter2Adapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.splash.AdBaiduSplashAdapter;
import com.tortelix.jhsdk.splash.AdGdtSplashAdapter;
import com.tortelix.jhsdk.splash.KsAdSplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The mediation jobs as an app runs them: an AdViewManager asks one platform (its stand-in) for an
 * ad, and a recording listener hears the adapter's events.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdsTest {
    /**
     * Built with Robolectric's setup(), so the activity is created, started and resumed, and views
     * placed in it can report isShown().
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Receives splash and banner ads; the constructor gives it a generated id before it becomes
     * the content view.
     */
    private final FrameLayout container = new FrameLayout(activity);
    /**
     * Callback names in arrival order; tests compare the whole list, so it must be cleared before
     * each new request.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Key of the latest callback. On success it is the model's suffix, such as SPREAD_SUFFIX,
     * while a GDT failure carries "key:... code:... msg:..." text instead.
     */
    private String lastKey;
    /** The manager of the current request: adapters hold it only weakly, as an app's screen would. */
    private AdViewManager manager;

    /**
     * Turns every callback into a short name through record() and ignores the model argument.
     */
    private final AdViewListener listener = new AdViewListener() {
        public void onAdFailed(String key, AdModel m) { record("failed", key); }
        public void onAdRecieved(String key, AdModel m) { record("received", key); }
        public void onAdDisplyed(String key, AdModel m) { record("displayed", key); }
        public void onAdClosed(String key, AdModel m) { record("closed", key); }
        public void onAdClick(String key, AdModel m) { record("click", key); }
        public void onAdReady(String key, AdModel m) { record("ready", key); }
        public void onAdRewardVideoStart(String key, AdModel m) { record("start", key); }
        public void onAdShowFailed(String key, AdModel m) { record("showFailed", key); }
        public void onAdRewardVideoComplete(String key, AdModel m) { record("complete", key); }
        public void onSkippedVideo(String key, AdModel m) { record("skipped", key); }
    };

    public MediationAdsTest() {
        container.setId(View.generateViewId());
        activity.setContentView(container);
    }

    /**
     * Appends rather than replaces, so the assertions see duplicates, such as a second displayed,
     * if they happen.
     */
    private void record(String event, String key) {
        events.add(event);
        lastKey = key;
    }

    /** A model as an app sets it; the currentKey is the placement id, the sid Baidu's. */
    private static AdModel model(String type, String suffix, String placement) {
        // The same placement goes to both sid and currentKey, so one argument feeds whichever id
        // the platform reads; app id, name, pid and the 600 by 400 size stay fixed.
        AdModel model = new AdModel();
        model.setType(type);
        model.setKeySuffix(suffix);
        model.setUnion_app_id("1001");
        model.setUnion_app_name("demo");
        model.setPid("app1");
        model.setSid(placement);
        model.setCurrentKey(placement);
        model.setW(600);
        model.setH(400);
        return model;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so callbacks posted there have fired before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the stand-in ad's label, or its Close button, under root. */
    private static void press(View root, boolean close) {
        // Drains the looper after the click so its callbacks, including a posted close, are
        // recorded first; if no view matches, find returns null and performClick throws.
        find(root, close).performClick();
        idle();
    }

    private static View find(View view, boolean close) {
        // Depth-first: a clickable TextView matches when its being a Button equals close, so
        // Buttons act as Close and other TextViews as the ad label.
        if (view instanceof TextView && view.hasOnClickListeners() && (view instanceof Button) == close) {
            return view;
        }
        // A view that isn't a ViewGroup ends the loop at once, and null means nothing below
        // matched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), close);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View latestDialog() {
        // Interstitial and full-screen ads show in a dialog rather than the container, so tests
        // search this decor view after asserting the dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void splashShowsInTheContainerThenClicksAndCloses() {
        // The platforms share one container; the final child-count check shows close removed the
        // ad, so getChildAt(0) on the next pass sees that platform's own view.
        for (String type : asList(Constant.PLATFORM_TYPE_GDT, Constant.PLATFORM_TYPE_BAIDU, Constant.PLATFORM_TYPE_KUAISHOU)) {
            events.clear();
            (manager = new AdViewSplashManager(activity, container, listener)).requestAd(model(type, Constant.SPREAD_SUFFIX, "123"));
            idle();
            // A splash loads and shows in one step: received then displayed, with no separate ask.
            assertEquals(type, asList("received", "displayed"), events);
            assertTrue(type, container.getChildAt(0).isShown());
            press(container, false);
            press(container, true);
            assertEquals(type, asList("received", "displayed", "click", "closed"), events);
            assertEquals(Constant.SPREAD_SUFFIX, lastKey);
            assertEquals(type, 0, container.getChildCount());
        }
    }

    @Test
    public void gdtInterstitialAskedBeforeArrivalShowsOnArrivalOnce() {
        manager = new AdViewManager(activity, null, listener);
        manager.requestAd(model(Constant.PLATFORM_TYPE_GDT, Constant.INSTL_SUFFIX, "123"));
        // showInstl runs before idle(), so the ad is asked for before it arrives; it must show
        // when the load lands, and the second showInstl adds no event.
        manager.showInstl(activity);
        idle();
        assertEquals(asList("received", "displayed"), events);
        View ad = latestDialog();
        manager.showInstl(activity);
        assertEquals(2, events.size());
        // A click closes the interstitial.
        press(ad, false);
        assertEquals(asList("received", "displayed", "click", "closed"), events);
    }

    @Test
    public void interstitialLoadsThenShowsOnAsk() {
        AdViewAdRegistry registry = AdViewAdRegistry.getInstance();
        // The registry is a shared singleton, so gdt_instl points to AdGdtInterAdapter for one
        // pass only, and the finally restores AdGdtInter2Adapter even if an assertion fails.
        AdGdtInterAdapter.load(registry);
        try {
            assertInterstitialShows(Constant.PLATFORM_TYPE_GDT);
        } finally {
            AdGdtInter2Adapter.load(registry);
        }
        events.clear();
        assertInterstitialShows(Constant.PLATFORM_TYPE_SNS);
    }

    private void assertInterstitialShows(String type) {
        // The load-then-show path: only received after idle(), displayed once showInstl runs, and
        // closed last after pressing Close.
        manager = new AdViewManager(activity, null, listener);
        manager.requestAd(model(type, Constant.INSTL_SUFFIX, "123"));
        idle();
        assertEquals(type, asList("received"), events);
        manager.showInstl(activity);
        assertEquals(type, asList("received", "displayed"), events);
        View ad = latestDialog();
        // A loaded ad is shown, and counted, once.
        manager.showInstl(activity);
        assertEquals(type, 2, events.size());
        press(ad, true);
        assertEquals(type, "closed", events.get(events.size() - 1));
    }

    @Test
    public void bannerGoesIntoTheContainerAndCleanDestroysIt() {
        manager = new AdViewManager(activity, container, listener);
        manager.requestAd(model(Constant.PLATFORM_TYPE_GDT, Constant.BANNER_SUFFIX, "123"));
        idle();
        // One idle() brings the banner through received, ready and displayed, with the
        // UnifiedBannerView as the container's direct first child.
        assertEquals(asList("received", "ready", "displayed"), events);
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        press(container, false);
        // Index 3 is the first event after the three load events.
        assertEquals("click", events.get(3));
        manager.clean();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void fullScreenVideoShowsOnceThenFailsToShowAndSkips() {
        // Each row is a platform followed by its full expected event list, compared through
        // subList(1, length); the second show call on an ad already showing adds showFailed, and
        // only some platforms report displayed or complete.
        String[][] rows = {
                {Constant.PLATFORM_TYPE_GDT, "received", "start", "showFailed", "closed"},
                {Constant.PLATFORM_TYPE_SNS, "received", "displayed", "start", "showFailed", "complete", "closed"},
                {Constant.PLATFORM_TYPE_KUAISHOU, "received", "start", "showFailed", "complete", "closed"},
        };
        for (String[] row : rows) {
            events.clear();
            manager = new AdViewManager(activity, null, listener);
            manager.requestAd(model(row[0], Constant.FULLSCREEN_VIDEO_SUFFIX, "123"));
            idle();
            manager.showAdFullScreenVideo(activity);
            View ad = latestDialog();
            manager.showAdFullScreenVideo(activity);
            press(ad, true);
            assertEquals(row[0], asList(row).subList(1, row.length), events);
        }

        // Skip: skipped, then closed, and the video never completes. GDT's video has no skip.
        for (String type : asList(Constant.PLATFORM_TYPE_SNS, Constant.PLATFORM_TYPE_KUAISHOU)) {
            manager = new AdViewManager(activity, null, listener);
            manager.requestAd(model(type, Constant.FULLSCREEN_VIDEO_SUFFIX, "123"));
            idle();
            manager.showAdFullScreenVideo(activity);
            // Cleared after showing, so only the events from the Skip press are compared.
            events.clear();
            ArrayList<View> skip = new ArrayList<>();
            // Skip is found by its text, because find only tells the Close Button from the label.
            latestDialog().findViewsWithText(skip, "Skip", View.FIND_VIEWS_WITH_TEXT);
            skip.get(0).performClick();
            idle();
            assertEquals(type, asList("skipped", "closed"), events);
        }
    }

    @Test
    public void failuresReachTheListener() {
        // An empty placement id: the platform's error; GDT's carries its code and message.
        Object[][] rows = {
                {model(Constant.PLATFORM_TYPE_GDT, Constant.SPREAD_SUFFIX, ""), "key:_spread code:1 msg:empty placement id"},
                {model(Constant.PLATFORM_TYPE_BAIDU, Constant.SPREAD_SUFFIX, ""), Constant.SPREAD_SUFFIX},
                {model(Constant.PLATFORM_TYPE_KUAISHOU, Constant.SPREAD_SUFFIX, "0"), Constant.SPREAD_SUFFIX},
                {model(Constant.PLATFORM_TYPE_SNS, Constant.INSTL_SUFFIX, ""), Constant.INSTL_SUFFIX},
                {model(Constant.PLATFORM_TYPE_SNS, Constant.FULLSCREEN_VIDEO_SUFFIX, ""), Constant.FULLSCREEN_VIDEO_SUFFIX},
                {model(Constant.PLATFORM_TYPE_GDT, Constant.BANNER_SUFFIX, ""), "key:_banner code:1 msg:empty placement id"},
        };
        // Every row goes through AdViewSplashManager whatever its suffix, and each expects exactly
        // one failed event whose key is either the suffix or GDT's code-and-message text.
        for (Object[] row : rows) {
            events.clear();
            (manager = new AdViewSplashManager(activity, container, listener)).requestAd((AdModel) row[0]);
            idle();
            assertEquals((String) row[1], asList("failed"), events);
            assertEquals(row[1], lastKey);
        }

        // A missing Activity: the splash adapters fail at once.
        for (String type : asList(Constant.PLATFORM_TYPE_GDT, Constant.PLATFORM_TYPE_BAIDU, Constant.PLATFORM_TYPE_KUAISHOU)) {
            events.clear();
            (manager = new AdViewSplashManager(null, container, listener)).requestAd(model(type, Constant.SPREAD_SUFFIX, "123"));
            // No idle() here: a null Activity makes requestAd report the failure before it
            // returns.
            assertEquals(type, asList("failed"), events);
        }

        // A plain Activity can't hold Kuaishou's splash fragment: received, then failed.
        events.clear();
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        (manager = new AdViewSplashManager(plain, container, listener)).requestAd(model(Constant.PLATFORM_TYPE_KUAISHOU, Constant.SPREAD_SUFFIX, "123"));
        idle();
        assertEquals(asList("received", "failed"), events);

        // After no fill, GDT's full-screen and interstitial adapters load again on the next handle().
        for (AdViewAdapter adapter : asList(new AdGdtFullScreenAdapter(), new AdGdtInter2Adapter())) {
            events.clear();
            // One model serves both handle() calls; only currentKey changes from empty to 123, so
            // the second call's received shows the adapter didn't stay failed.
            AdModel noFill = model(Constant.PLATFORM_TYPE_GDT, Constant.INSTL_SUFFIX, "");
            // The adapter is initialised and driven by hand instead of through requestAd, so the
            // same instance handles twice.
            adapter.initAdapter(manager = new AdViewManager(activity, null, listener), noFill);
            adapter.handle();
            idle();
            noFill.setCurrentKey("123");
            adapter.handle();
            idle();
            assertEquals(adapter.getClass().getName(), asList("failed", "received"), events);
        }

        // An empty Kuaishou key fails without asking the SDK.
        events.clear();
        (manager = new AdViewManager(activity, null, listener)).requestAd(model(Constant.PLATFORM_TYPE_KUAISHOU, Constant.FULLSCREEN_VIDEO_SUFFIX, ""));
        // Again no idle(): the failure arrives synchronously inside requestAd.
        assertEquals(asList("failed"), events);
        assertEquals(Constant.FULLSCREEN_VIDEO_SUFFIX, lastKey);
    }

    @Test
    public void registryResolvesEachKey() {
        AdViewAdRegistry registry = AdViewAdRegistry.getInstance();
        // Keys join a platform name to an ad kind; gdt_native has no entry, so lookup returns
        // null.
        assertEquals(AdGdtSplashAdapter.class, registry.adapterClassForAdType("gdt_spread"));
        assertEquals(AdBaiduSplashAdapter.class, registry.adapterClassForAdType("baidu_spread"));
        assertEquals(KsAdSplashAdapter.class, registry.adapterClassForAdType("kuaishou_spread"));
        assertEquals(AdGdtInter2Adapter.class, registry.adapterClassForAdType("gdt_instl"));
        assertEquals(AdTodayInterAdapter.class, registry.adapterClassForAdType("snssdk_instl"));
        assertEquals(AdGdtBanner2Adapter.class, registry.adapterClassForAdType("gdt_banner"));
        assertEquals(AdGdtFullScreenAdapter.class, registry.adapterClassForAdType("gdt_fullscreenvideo"));
        assertEquals(AdTodayFullScreenVideoAdapter.class, registry.adapterClassForAdType("snssdk_fullscreenvideo"));
        assertEquals(KsAdFullScreenVideoAdapter.class, registry.adapterClassForAdType("kuaishou_fullscreenvideo"));
        assertNull(registry.adapterClassForAdType("gdt_native"));
    }

    @Test
    public void gdtAdaptersRegisterByTheClassesTheyUse() throws Exception {
        Class<?>[] adapters = {AdGdtBanner2Adapter.class, AdGdtInter2Adapter.class, AdGdtFullScreenAdapter.class};
        // An SDK with only the unified classes: all three register.
        AdViewAdRegistry registry = loadWithout(adapters, "com.qq.e.ads.interstitial.InterstitialAD");
        assertTrue(registry.adapterClassForAdType("gdt_banner") != null);
        assertTrue(registry.adapterClassForAdType("gdt_instl") != null);
        assertTrue(registry.adapterClassForAdType("gdt_fullscreenvideo") != null);
        // An SDK without the unified interstitial: neither adapter that needs it registers.
        registry = loadWithout(adapters, "com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
        assertNull(registry.adapterClassForAdType("gdt_instl"));
        assertNull(registry.adapterClassForAdType("gdt_fullscreenvideo"));
    }

    /** Runs each adapter's load into a new registry, in a host that lacks the hidden classes. */
    private static AdViewAdRegistry loadWithout(Class<?>[] adapters, String... hidden) throws Exception {
        Constructor<AdViewAdRegistry> constructor = AdViewAdRegistry.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // A fresh registry comes from reflection rather than getInstance(), so these loads leave
        // the shared singleton that other tests use unchanged.
        AdViewAdRegistry registry = constructor.newInstance();
        // Child-first for the adapter classes only: defining them here makes this loader resolve
        // their references, so hidden names throw ClassNotFoundException while everything else
        // goes to the parent.
        ClassLoader host = new ClassLoader(MediationAdsTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (asList(hidden).contains(name)) {
                    throw new ClassNotFoundException(name);
                }
                for (Class<?> adapter : adapters) {
                    if (adapter.getName().equals(name)) {
                        try {
                            // Reads the class file through the parent's resource lookup;
                            // Paths.get(URI) needs a file URI, such as a class-output directory.
                            byte[] code = Files.readAllBytes(Paths.get(getParent().getResource(name.replace('.', '/') + ".class").toURI()));
                            return defineClass(name, code, 0, code.length);
                        } catch (IOException | URISyntaxException e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                }
                return super.loadClass(name, resolve);
            }
        };
        for (Class<?> adapter : adapters) {
            // load is called on this loader's copy of each class, so any SDK class it touches that
            // is hidden appears absent.
            host.loadClass(adapter.getName()).getMethod("load", AdViewAdRegistry.class).invoke(null, registry);
        }
        return registry;
    }
}
