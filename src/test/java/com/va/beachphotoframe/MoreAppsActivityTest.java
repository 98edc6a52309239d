/*
 * Runs MoreAppsActivity against a local HTTP server that answers every path with body and status,
 * except .png paths, which get a fixed icon. SimpleService.API_URL points at the server before any
 * activity is built. waitUntil lets the network threads and the paused main looper advance
 * together. The tests cover the listed rows, the offline and failed cases, a response that isn't
 * successful, the share button's folder scan and the storage permission gate.
 */
package com.va.beachphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.va.beachphotoframe.WebService.SimpleService;
import com.va.beachphotoframe.share.Share;
import com.va.beachphotoframe.share.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {
    private HttpServer server;
    /**
     * Counts only the JSON requests, so icon fetches never change the request counts asserted.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * volatile because the server's handler thread reads these while the test thread sets them.
     */
    private volatile int status = 200;
    private volatile String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the port actually bound
        // is read back below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean icon = exchange.getRequestURI().getPath().endsWith(".png");
            if (!icon) {
                requests.incrementAndGet();
            }
            // Icons always get 200 with the sunset.png bytes; status and body apply only to the
            // JSON responses.
            byte[] bytes = icon ? Files.readAllBytes(Path.of("stubs/server/icons/sunset.png"))
                    : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(icon ? 200 : status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        SimpleService.API_URL = "http://localhost:" + server.getAddress().getPort();
        // Built after API_URL is set, because each entry's icon URL points at this server: ids 1,
        // 4 and 2, in that order.
        body = apps("true", "1", "4", "2");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds the service's JSON: success as a string, a message, and one data object per id. Each
     * object has name App id, description About id, an icon URL on this server and package com.app
     * followed by the id. For ids 1 and 2, data holds two objects with a comma only between them.
     */
    private String apps(String success, String... ids) {
        StringBuilder data = new StringBuilder();
        for (String id : ids) {
            data.append(data.length() == 0 ? "" : ",").append("{\"app_id\":\"").append(id)
                    .append("\",\"name\":\"App ").append(id).append("\",\"short_description\":\"About ").append(id)
                    .append("\",\"icon\":\"").append(SimpleService.API_URL).append("/icon.png\",\"package_name\":\"com.app")
                    .append(id).append("\"}");
        }
        return "{\"success\":\"" + success + "\",\"message\":\"m\",\"data\":[" + data + "]}";
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Runs at most 200 rounds, each advancing 50 ms of main-looper time and sleeping 10 ms of
        // real time, about 2 s in all, so the server and the client's background thread can
        // answer. The final assertion fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view_main);
    }

    /**
     * The error state needs both the error layout shown and the list gone.
     */
    private static boolean errorShown(Activity activity) {
        return activity.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE
                && list(activity).getVisibility() == View.GONE;
    }

    @Test
    public void listShowsTheServiceAppsLessThisAppsOwn() throws Exception {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        RecyclerView list = list(activity);
        // Of the three entries 1, 4 and 2, exactly two rows are expected.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_app_name)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.tv_description)).getText());
        }
        assertEquals(List.of("App 1 / About 1", "App 2 / About 2"), names);
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.iv_icon);
        // Waits for Picasso to fetch the icon from the server's .png path.
        waitUntil(() -> icon.getDrawable() != null);

        list.getChildAt(1).performClick();
        // The second row opens the store details page for com.app2.
        assertEquals("market://details?id=com.app2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineShowsTheErrorLayoutAndRetryRequestsAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the activity must show the error state without sending any
        // request.
        shadowOf(cm).setActiveNetworkInfo(null);
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        // The real sleep gives any request time to reach the server, so the zero count below means
        // none was sent.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(errorShown(activity));
        assertEquals(0, requests.get());

        shadowOf(cm).setActiveNetworkInfo(online);
        // A retry once the network is back must send exactly one request and hide the error
        // layout.
        activity.findViewById(R.id.btn_retry).performClick();
        waitUntil(() -> list(activity).getAdapter() != null);
        assertEquals(1, requests.get());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_error).getVisibility());
    }

    @Test
    public void failedRequestShowsTheErrorLayoutAndAToast() throws Exception {
        // Only the JSON request fails; the error layout and a toast are expected.
        status = 500;
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        waitUntil(() -> errorShown(activity));
        assertEquals("Something went to wrong..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void responseWhoseSuccessIsNotTrueShowsNoList() throws Exception {
        // success is the string false, so despite two entries no adapter is set and no error state
        // shows.
        body = apps("false", "1", "2");
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        // The loading dialog is cancelled once the response has been handled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(list(activity).getAdapter());
        assertFalse(errorShown(activity));
    }

    @Test
    public void shareButtonOpensTheSavedPhotosNewestNameFirstOrToastsWhenNone() throws Exception {
        // The first click, with no photos in the pic_file folder, must only toast and start
        // nothing.
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        View share = activity.findViewById(R.id.iv_share);
        share.performClick();
        assertEquals("Not Available photos in Gallery", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        File dir = Environment.getExternalStoragePublicDirectory(activity.getString(R.string.pic_file));
        dir.mkdirs();
        // Of these five, the expected list keeps the lower-case .png, .jpeg and .jpg files in
        // descending name order and leaves out the .gif and the upper-case .JPG.
        for (String name : new String[]{"a.jpg", "c.png", "b.jpeg", "d.gif", "e.JPG"}) {
            new File(dir, name).createNewFile();
        }
        share.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalScreenActivity.class.getName(), next.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        for (File photo : Share.al_my_photos) {
            names.add(photo.getName());
        }
        assertEquals(List.of("c.png", "b.jpeg", "a.jpg"), names);
    }

    @Test
    public void storagePermissionGate() {
        Activity activity = Robolectric.setupActivity(SplashHomeActivity.class);
        // With the flag recorded and the read permission granted, the check passes.
        SharedPrefs.saveBoolean(activity, "allow_readwrite", true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(Share.checkAndRequestPermissionsforstorage(activity, 1));

        // Revoked after it was recorded: the more-apps screen relaunches the app instead.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MoreAppsActivity moreApps = Robolectric.setupActivity(MoreAppsActivity.class);
        // A null list means the activity set no layout; it restarts SplashActivity with CLEAR_TOP
        // instead.
        assertNull(moreApps.findViewById(R.id.recycler_view_main));
        Intent restart = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // With a default of true this passes only if false was stored, so the flag was reset.
        assertFalse(SharedPrefs.getBoolean(activity, "allow_readwrite", true));
    }
}
