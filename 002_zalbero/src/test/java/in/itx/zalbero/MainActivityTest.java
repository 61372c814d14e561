/*
 * Drives MainActivity through Robolectric and checks its loading screen, offline view, link
 * routing, file chooser, fullscreen video, back handling, permission request and lifecycle. Each
 * test calls start to build a fresh activity. It then plays the engine by calling the
 * WebViewClient and WebChromeClient that the activity installed. The setup method pauses the
 * choreographer and saves the active network, so setOnline can switch between that network and
 * none. idle advances the main looper's clock so that timed animations progress.
 */
package in.itx.zalbero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The test plays the WebView engine's part by calling the clients that MainActivity installs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The exact address the activity must load on start; the link test checks its hosts and
     * lookalikes against it.
     */
    private static final String SITE = "https://app.sample.example";

    private ConnectivityManager connectivity;
    /**
     * Read before any test changes connectivity; setOnline(true) puts this same object back.
     */
    private NetworkInfo network;
    /**
     * Kept so that tests can drive pause, resume, stop and destroy after setup.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Its shadow records loads, reloads, back navigations, evaluated scripts and the installed
     * clients.
     */
    private WebView webView;

    @Before
    public void runAnimationsInLooperTimeAndRememberTheNetwork() {
        // With the choreographer paused, frame callbacks run only as looper time is advanced, so
        // animations move only when idle lets time pass.
        ShadowChoreographer.setPaused(true);
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
    }

    private void start() {
        // setup runs create, start, postCreate, resume and visible, so start-time work such as the
        // first load or the permission request is done when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
    }

    private void setOnline(boolean online) {
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /** Lets ms pass on the main looper, frame by frame, so that animations run as on a device. */
    static void idle(long ms) {
        // Steps of at most 10 ms: for ms = 25 the clock advances 10, 10, then 5 ms, running what
        // became due after each step; for ms of zero or less the loop is skipped.
        for (long left = ms; left > 0; left -= 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, left)));
        }
        // Runs tasks due at the final time, including any that the last step's callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    private WebChromeClient chrome() {
        return shadowOf(webView).getWebChromeClient();
    }

    /**
     * Only a key-down event is dispatched, so the activity's back handling must act on that event
     * alone.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * A pull on the page. SwipeRefreshLayout calls its listener when its spinner animation ends,
     * which only a drawn frame ends, and Robolectric draws none: the test calls that listener.
     */
    private void pull() throws ReflectiveOperationException {
        // Reads a private field by name, so this breaks if SwipeRefreshLayout renames it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh))).onRefresh();
    }

    /**
     * mainFrame separates a load of the page itself from a resource inside it; the error and link
     * tests vary only this flag and the URL.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void onlineStartShowsTheLoadingScreenAndLoadsTheSite() {
        start();
        assertEquals(View.VISIBLE, visibility(R.id.loading_screen));
        assertEquals(View.GONE, visibility(R.id.offline_layout));
        assertEquals(SITE, shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // Only the suffix is checked, so the engine's default agent text before it may vary.
        assertTrue(settings.getUserAgentString().endsWith(" ZalbeRoXApp/1.0 Android"));

        idle(300);
        assertNotEquals(0f, activity.findViewById(R.id.dot1).getTranslationY());
        // 1800 + 400 - 300 = 1900 more ms brings the total to 2200 ms, by which point the loading
        // text has changed.
        idle(1800 + 400 - 300);
        assertEquals("Getting ready...", ((TextView) activity.findViewById(R.id.load_text)).getText().toString());
    }

    @Test
    public void finishedPageFadesTheLoadingScreenOutAndInjectsScripts() {
        start();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        // The spinner is set first so the test can show that a finished page clears it.
        swipe.setRefreshing(true);
        client().onPageFinished(webView, SITE + "/");
        assertEquals(100, progress.getProgress());
        assertFalse(swipe.isRefreshing());
        // Only the last evaluated script is inspected, so the script with this CSS property must
        // come last.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("-webkit-tap-highlight-color"));

        // 400 + 500 + 300 = 1200 ms lets the fade finish: the page is then fully opaque and the
        // progress bar gone.
        idle(400 + 500 + 300);
        assertEquals(View.GONE, visibility(R.id.loading_screen));
        assertEquals(View.VISIBLE, swipe.getVisibility());
        assertEquals(1f, swipe.getAlpha(), 0f);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void offlineStartShowsTheOfflineViewAndRetryLoadsOnlyOnceOnline() {
        setOnline(false);
        start();
        assertEquals(View.VISIBLE, visibility(R.id.offline_layout));
        // A null last-loaded URL means that the WebView was never asked to load anything.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.btn_retry).performClick();
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, visibility(R.id.offline_layout));

        setOnline(true);
        activity.findViewById(R.id.btn_retry).performClick();
        assertEquals(SITE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, visibility(R.id.offline_layout));
    }

    @Test
    public void comingBackAfterBeingOfflineReloadsOnceTheNetworkIsBack() {
        setOnline(false);
        start();
        // Each pause and resume pair makes the activity check the network again; while offline it
        // still loads nothing.
        controller.pause().resume();
        assertNull(shadowOf(webView).getLastLoadedUrl());
        setOnline(true);
        controller.pause().resume();
        assertEquals(SITE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void onlyAFailedMainFrameLoadSwitchesToOffline() {
        start();
        // A failed sub-resource such as an image must not switch to the offline view; the error
        // argument is null in both calls, so only the request's frame flag differs.
        client().onReceivedError(webView, request(SITE + "/logo.png", false), null);
        assertEquals(View.GONE, visibility(R.id.offline_layout));
        assertEquals(View.VISIBLE, visibility(R.id.loading_screen));

        client().onReceivedError(webView, request(SITE, true), null);
        // After a failed page load, the finished callback must still end with the offline view
        // shown and the loading screen gone within 900 ms.
        client().onPageFinished(webView, SITE);
        idle(400 + 500);
        assertEquals(View.VISIBLE, visibility(R.id.offline_layout));
        assertEquals(View.GONE, visibility(R.id.loading_screen));
    }

    @Test
    public void pullToRefreshReloadsOnlineAndShowsTheOfflineViewOffline() throws Exception {
        start();
        pull();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        setOnline(false);
        pull();
        // Offline, the reload count stays at 1: the pull shows the offline view and stops the
        // spinner instead of reloading.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(View.VISIBLE, visibility(R.id.offline_layout));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void siteLinksStayInTheAppAndOtherLinksOpenInAnotherApp() {
        start();
        // Drops intents started during startup so that each check below sees only what a link
        // started.
        shadowOf(activity).clearNextStartedActivities();
        // Kept in the app: the bare domain, a subdomain over plain http, and a mixed-case host, so
        // host matching ignores case and accepts http.
        for (String url : new String[]{"https://sample.example/a", "http://app.sample.example/b",
                "https://WWW.Sample.Example/c"}) {
            // false lets the WebView load the URL itself, and no activity may be started.
            assertFalse(url, client().shouldOverrideUrlLoading(webView, request(url, true)));
            assertNull(url, shadowOf(activity).getNextStartedActivity());
        }
        // Sent out: another host, hosts that only contain or end with the domain text, a non-http
        // scheme on the site's host, and tel and mailto links.
        for (String url : new String[]{"https://other.example/", "https://sample.example.other.example/",
                "https://notsample.example/", "ftp://sample.example/f", "tel:+15550100",
                "mailto:hello@sample.example"}) {
            // true means the app handled the link by starting ACTION_VIEW with the exact URL as
            // data.
            assertTrue(url, client().shouldOverrideUrlLoading(webView, request(url, true)));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(url, sent.getDataString());
        }
    }

    @Test
    public void fileChooserHandsTheChosenFileOrPhotoOrNullBackToThePage() throws Exception {
        start();
        Intent pageIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return pageIntent; }
        };
        // Collects the values handed to each callback in order: index 0 for the picked file, 1 for
        // the photo, 2 for the cancel.
        List<Uri[]> page = new ArrayList<>();

        assertTrue(chrome().onShowFileChooser(webView, page::add, params));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser must carry the very intent that createIntent returned.
        assertSame(pageIntent, chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));
        // A picker returns its choice as the result's data, which reaches the page as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/images/7")));
        assertArrayEquals(new Uri[]{Uri.parse("content://media/images/7")}, page.get(0));

        chrome().onShowFileChooser(webView, page::add, params);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The camera is offered as the first initial intent beside the page's own intent.
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // The test plays the camera, which writes the photo where EXTRA_OUTPUT points and returns no data.
        Files.write(new File(activity.getCacheDir(), photo.getLastPathSegment()).toPath(), new byte[]{1});
        // With RESULT_OK but no data, the activity answers with the output URI it gave the camera.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, page.get(1));

        chrome().onShowFileChooser(webView, page::add, params);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled chooser still calls the callback, with null rather than an empty array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(page.get(2));
    }

    @Test
    public void fullscreenVideoHidesThePageUntilBackLeavesIt() {
        start();
        View video = new View(activity);
        // The callback leaves fullscreen through onHideCustomView, so a back press must reach it.
        chrome().onShowCustomView(video, () -> chrome().onHideCustomView());
        FrameLayout container = activity.findViewById(R.id.fullscreen_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(video, container.getChildAt(0));
        assertEquals(View.GONE, visibility(R.id.swipe_refresh));

        // Back in fullscreen only leaves the video: the container empties and hides, the page
        // returns and no exit dialog opens.
        pressBack();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, visibility(R.id.swipe_refresh));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backGoesBackInThePageThenAsksBeforeExiting() {
        start();
        // The shadow's canGoBack flag picks the branch that back takes.
        shadowOf(webView).setCanGoBack(true);
        pressBack();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(webView).setCanGoBack(false);
        pressBack();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the app open; idle lets the dismissal run before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        pressBack();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPermissionsAreAskedForAtStart() {
        start();
        // Both permissions are requested in one call, in this order, when neither is granted.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // The second start builds a new activity whose shadow has recorded no request, so null
        // shows that nothing was asked once both were granted.
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void lifecycleReachesTheWebViewAndDestroyStopsTheAnimations() {
        start();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());

        // The views are held before destroy so that their state can still be read after it.
        View dot = activity.findViewById(R.id.dot1);
        View ring = activity.findViewById(R.id.load_ring1);
        TextView text = activity.findViewById(R.id.load_text);
        controller.stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        // Values captured at destroy must be unchanged 3000 ms later, so destroy cancels the dot
        // and ring animations.
        float y = dot.getTranslationY();
        float turn = ring.getRotation();
        idle(3000);
        assertEquals(y, dot.getTranslationY(), 0f);
        assertEquals(turn, ring.getRotation(), 0f);
        // The online-start test sees this text change by 2200 ms, so its staying put shows that
        // destroy also stops that timed change.
        assertEquals("Loading...", text.getText().toString());
    }
}
