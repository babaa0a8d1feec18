/*
 * Robolectric tests of the SDK facade that ShadowProvider returns after setUp has created
 * ShadowSdkImpl. setUp first fixes the app label, version and Android id, then passes an
 * IAppConfig with known id, key, secret, tag and channel. Each test covers one area: device and
 * network info, text parsing and hashing, preferences, files, UI units and activity tracking, HTTP
 * and image loading against a local server, listener dispatch across threads, and the parameter
 * codec. clearCaches runs after create and after each network change, so that later reads see the
 * state the test has just set.
 */
package com.fenvenex.shadow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.IAppConfig;
import com.fenvenex.shadow.base.ILifecycleCallback;
import com.fenvenex.shadow.base.IParamCodec;
import com.fenvenex.shadow.base.IShadowSdk;
import com.fenvenex.shadow.base.ShadowProvider;
import com.fenvenex.shadow.impl.ShadowSdkImpl;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import sdk.core.common.dispatch.ListenerDispatcher;
import sdk.net.http.request.HttpRequest;

@RunWith(RobolectricTestRunner.class)
public class ShadowSdkTest {
    private Application app;
    private IShadowSdk sdk;

    @Before
    public void setUp() {
        // Label, version and Android id are set before the SDK is created, so appAndDeviceInfo can
        // compare them exactly.
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nonLocalizedLabel = "Demo";
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.1";
        info.versionCode = 21;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        // As XMAdManager.init creates it.
        ShadowSdkImpl.create(app, null, null, new IAppConfig() {
            public String getAppId() { return "id"; }
            public String getAppKey() { return "key"; }
            public String getAppSecret() { return "secret"; }
            public String getAppTag() { return "tag"; }
            public String getChannel() { return "ch"; }
        }, true, null, null).clearCaches();
        // Fetched after create, so each test works with the instance that was just built.
        sdk = ShadowProvider.getSdk();
    }

    @Test
    public void appAndDeviceInfo() {
        // The five IAppConfig values come back through the facade unchanged; joining them checks
        // all five in one assertion.
        assertEquals("id key secret tag ch", String.join(" ", sdk.getAppId(), sdk.getAppKey(), sdk.getAppSecret(), sdk.getAppTag(), sdk.getChannel()));
        assertEquals("Demo 2.1 21", sdk.getAppName() + " " + sdk.getAppVersionName() + " " + sdk.getVersionCode());
        assertEquals(Build.BRAND, sdk.getBrand());
        assertEquals("dev42", sdk.getDeviceId());
        assertEquals(app.getPackageName(), sdk.getProcessName());
        // Expects none of RootUtils' su paths to exist on the machine running the test.
        assertFalse(sdk.isRooted());

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Cleared after each change to the network, so the next reads see the new active network.
        ShadowSdkImpl.getInstance().clearCaches();
        assertTrue(sdk.isNetworkConnected(app));
        assertEquals("wifi", sdk.getNetworkType());
        // No active network means disconnected, and the network type is reported as "none".
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowSdkImpl.getInstance().clearCaches();
        assertFalse(sdk.isNetworkConnected(app));
        assertEquals("none", sdk.getNetworkType());

        assertFalse(sdk.hasPermission(app, Manifest.permission.READ_PHONE_STATE));
        // Without READ_PHONE_STATE the IMEI read returns an empty string and does not throw.
        assertEquals("", sdk.getImei());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(sdk.hasPermission(app, Manifest.permission.READ_PHONE_STATE));

        // The common params reflect the current state: the network was set to none above, and the
        // session and user ids match the facade's own getters.
        Map<String, String> params = sdk.getCommonParams();
        assertEquals(app.getPackageName(), params.get("package"));
        assertEquals("2.1", params.get("app_version"));
        assertEquals("none", params.get("network_type"));
        assertEquals(sdk.getSessionId(), params.get("session_id"));
        assertEquals(sdk.getUserId(), params.get("user_id"));
    }

    @Test
    public void textNumbersAndIds() throws Exception {
        // Surrounding spaces are accepted, but "1x" is not a whole number, so it gives 0 and does
        // not throw.
        assertEquals(12, sdk.parseInt(" 12 "));
        assertEquals(0, sdk.parseInt("1x"));
        assertEquals(7L, sdk.parseLong("bad", 7L));
        // A null text falls back to the default, which is widened from float 2f to double 2.0.
        assertEquals(2.0, sdk.parseDouble(null, 2f), 0);
        assertEquals(1.5, sdk.parseDouble("1.5", 2f), 0);
        // Only "true", in any case, parses as true; "1" is false.
        assertTrue(sdk.parseBool("TRUE") && !sdk.parseBool("1"));
        // The standard MD5 test vector for "abc", in lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", sdk.toMd5("abc"));
        // Form encoding turns a space into "+", "&" into %26, and 中 into its three UTF-8 bytes.
        assertEquals("a+b%26%E4%B8%AD", sdk.encodeUrl("a b&中"));
        assertEquals("a b&中", sdk.decodeUrl("a+b%26%E4%B8%AD"));
        // A malformed escape makes the decoder throw, so the input comes back unchanged.
        assertEquals("%zz", sdk.decodeUrl("%zz"));
        assertEquals("d v", sdk.joinText("", "d") + " " + sdk.joinText("v", "d"));

        // Decrypts on its own with AES/ECB and the MD5 of "k" as the key, which proves that
        // encryptText round-trips; its NO_WRAP Base64 output decodes with the basic decoder.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest("k".getBytes()), "AES"));
        assertEquals("secret text", new String(cipher.doFinal(Base64.getDecoder().decode(sdk.encryptText("secret text", "k"))), "UTF-8"));

        String id = sdk.generateId();
        // Ids are exactly 19 digits long, and two calls in a row return different ids.
        assertTrue(id.matches("\\d{19}"));
        assertNotEquals(id, sdk.generateId());
        Set<Integer> seen = new HashSet<>();
        // After 200 draws, a miss of any one of the three values is practically impossible, so the
        // set check proves that both bounds are included.
        for (int i = 0; i < 200; i++) {
            seen.add(sdk.randomInRange(3, 5, -1));
            assertTrue(sdk.randomInt(2) < 2);
        }
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), seen);
        // When min is above max, the default is returned without drawing.
        assertEquals(-1, sdk.randomInRange(5, 3, -1));
    }

    @Test
    public void preferences() {
        assertEquals("d", sdk.getPrefString(app, "s", "d"));
        sdk.setPrefString(app, "s", "v");
        sdk.setPrefInt(app, "i", 3);
        // 2^40 does not fit in an int, so this checks that the long is stored in full.
        sdk.setPrefLong(app, "l", 1L << 40);
        // Stored under the string that the resource holds, so it is read back under app.getString
        // of the same id.
        sdk.setSpIntColumnValue(app, android.R.string.ok, 9);
        assertEquals("v", sdk.getPrefString(app, "s", "d"));
        assertEquals(3, sdk.getPrefInt(app, "i", 0));
        assertEquals(1L << 40, sdk.getPrefLong(app, "l", 0));
        assertEquals(9, sdk.getPrefInt(app, app.getString(android.R.string.ok), 0));
    }

    @Test
    public void files() throws Exception {
        File cache = sdk.getCacheDir(app);
        assertEquals(cache.getAbsolutePath(), sdk.getCacheDirPath());
        File dir = new File(sdk.getDirPath(app, "img"));
        // Named subfolders are created directly inside the cache folder.
        assertTrue(dir.isDirectory() && dir.getParentFile().equals(cache));
        assertTrue(new File(sdk.getFilePath(app, "dl")).isDirectory());
        // 1 byte fits in the free space; Long.MAX_VALUE cannot.
        assertTrue(sdk.hasEnoughSpace(1) && !sdk.hasEnoughSpace(Long.MAX_VALUE));
        File file = new File(dir, "a/b.txt");
        // Also creates the missing parent folder "a".
        sdk.createFile(file);
        assertTrue(file.isFile());
        // Lists only direct children: the folder "a" appears, but its file b.txt does not.
        assertEquals(Collections.singletonList(file.getParentFile()), sdk.listFiles(dir));
        sdk.clearDir(dir.getPath());
        // clearDir empties the folder but keeps the folder itself.
        assertTrue(dir.isDirectory() && sdk.listFiles(dir).isEmpty());
        sdk.createFile(file);
        // Removes the folder together with everything in it.
        sdk.deleteFileOrDir(dir);
        assertFalse(dir.exists());
        // A missing folder lists empty and deletes quietly; a file cannot hold another.
        assertTrue(sdk.listFiles(dir).isEmpty());
        sdk.deleteFileOrDir(dir);
        sdk.createFile(file);
        try {
            // The parent path is a regular file, so creating a file inside it must throw
            // IOException.
            sdk.createFile(new File(file, "c"));
            fail();
        } catch (IOException expected) {
        }
        boolean[] closed = {false};
        // closeSilently calls close and swallows its IOException; the flag proves that close ran.
        sdk.closeSilently(() -> {
            closed[0] = true;
            throw new IOException("closing");
        });
        assertTrue(closed[0]);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void uiAndPages() {
        // At xhdpi the density is 2: 10dp gives 20px, 20px gives 10dp, and 3dp gives 6f.
        assertEquals(20, sdk.dipToPx(app, 10f));
        assertEquals(10, sdk.pxToDip(app, 20f));
        assertEquals(6f, sdk.dipToFloat(app, 3), 0);
        // 320dp wide at density 2.
        assertEquals(640, sdk.getScreenWidth(app));
        // A "package:" prefix resolves the name in that package; a name that does not exist gives
        // 0.
        assertEquals(Color.WHITE, sdk.getColor(app, sdk.getResId(app, "android:color/white")));
        assertEquals(R.layout.xm_layout_toast, sdk.getResId(app, "layout/xm_layout_toast"));
        assertEquals(0, sdk.getResId(app, "layout/none"));

        sdk.launchPage(app, "com.example.Page");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.Page", intent.getComponent().getClassName());
        // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        sdk.openPage(app, "https://example.com/a");
        intent = shadowOf(app).getNextStartedActivity();
        // openPage starts an ACTION_VIEW intent whose data is the URL.
        assertEquals(Intent.ACTION_VIEW + " https://example.com/a", intent.getAction() + " " + intent.getData());

        List<String> events = new ArrayList<>();
        // Only resumed and paused are overridden, so the list records just those two events.
        sdk.registerCallback(new ILifecycleCallback() {
            public void onActivityResumed(Activity activity) { events.add("resumed"); }
            public void onActivityPaused(Activity activity) { events.add("paused"); }
        });
        assertFalse(sdk.isAppInForeground());
        // setup drives the activity to resumed, which makes it the top activity and puts the app
        // in the foreground.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(sdk.isAppInForeground());
        assertSame(controller.get(), sdk.getTopActivity());
        assertTrue(sdk.isActivityValid(controller.get()));
        // Once paused the app is in the background with no top activity; after destroy the
        // activity is no longer valid.
        controller.pause().stop().destroy();
        assertFalse(sdk.isAppInForeground());
        assertNull(sdk.getTopActivity());
        assertFalse(sdk.isActivityValid(controller.get()));
        assertEquals(Arrays.asList("resumed", "paused"), events);
        assertSame(Looper.getMainLooper(), sdk.getMainHandler().getLooper());
    }

    @Test
    public void networkAndImages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3x2 PNG, so the width of the loaded drawable can be checked.
        ImageIO.write(new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // /img returns the PNG, /missing returns 404, and any other path echoes its query as
            // "q=...".
            byte[] body = path.equals("/img") ? png.toByteArray() : ("q=" + exchange.getRequestURI().getQuery()).getBytes();
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Each listener writes to its own slot, and await polls both slots.
            Object[] results = new Object[2];
            sdk.sendRequest(new HttpRequest(HttpRequest.GET, base + "/a", Collections.singletonMap("k", "v"), new HttpRequest.Listener() {
                public void onSuccess(byte[] body) { results[0] = new String(body); }
                public void onError(Exception error) { results[0] = error; }
            }));
            sdk.sendRequest(new HttpRequest(HttpRequest.GET, base + "/missing", null, new HttpRequest.Listener() {
                public void onSuccess(byte[] body) { results[1] = body; }
                public void onError(Exception error) { results[1] = error; }
            }));
            ImageView view = new ImageView(app);
            sdk.getImageLoader().loadImage(base + "/img", view);
            // await idles the main looper between polls, so results posted there can be delivered.
            await(() -> results[0] != null && results[1] != null && view.getDrawable() != null);
            assertEquals("q=k=v", results[0]);
            // The 404 reaches onError as the IOException that HttpRequest.execute throws.
            assertTrue(results[1] instanceof IOException);
            assertEquals(3, view.getDrawable().getIntrinsicWidth());
        } finally {
            server.stop(0);
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times, 10 ms apart (about 5 s), and idles the main looper each round;
        // the final assert makes a timeout fail the test.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void listeners() throws Exception {
        List<String> events = new ArrayList<>();
        sdk.addListener((event, data) -> events.add(event + data));
        ListenerDispatcher.dispatch("show", 1);
        Thread worker = new Thread(() -> ListenerDispatcher.dispatch("click", 2));
        worker.start();
        worker.join();
        // A dispatch from the main thread is delivered at once; the worker's dispatch appears only
        // after the main looper is idled.
        assertEquals(Collections.singletonList("show1"), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("show1", "click2"), events);
        // A new SDK dispatches to its own listeners only.
        ShadowSdkImpl.create(app, null, null, null, true, null, null);
        ListenerDispatcher.dispatch("close", 3);
        assertEquals(2, events.size());
    }

    @Test
    public void paramCodec() throws Exception {
        IParamCodec codec = sdk.getParamCodec();
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        params.put("b", null);
        Map<String, String> encoded = codec.encodeParams(params);
        // Encoding packs all parameters into a single entry named getPrefName.
        assertEquals(Collections.singleton(sdk.getPrefName()), encoded.keySet());
        // Builds a reply shaped like a server answer, with the encoded value under getPrefKey.
        String answer = new JSONObject().put(sdk.getPrefKey(), encoded.get(sdk.getPrefName())).toString();
        JSONObject decoded = new JSONObject(codec.decodeParams(answer));
        assertEquals("1", decoded.getString("a"));
        // A null value comes back as "" after the round trip.
        assertEquals("", decoded.getString("b"));

        // Null stays null and an empty map stays empty; text that is not a JSON object holding the
        // key is returned unchanged.
        assertNull(codec.encodeParams(null));
        assertTrue(codec.encodeParams(new HashMap<>()).isEmpty());
        assertNull(codec.decodeParams(null));
        assertEquals("", codec.decodeParams(""));
        assertEquals("plain", codec.decodeParams("plain"));
        String notJson = "text with " + sdk.getPrefKey();
        assertEquals(notJson, codec.decodeParams(notJson));
    }
}
