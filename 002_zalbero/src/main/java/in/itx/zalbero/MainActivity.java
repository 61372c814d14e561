/*
 * Wraps one web site in a WebView and adds app behaviour around it: an animated loading screen, an
 * offline panel, pull-to-refresh, file uploads with a camera option, fullscreen video and back-key
 * handling. onCreate binds the views, asks for permissions, configures the WebView and refresh,
 * then either calls loadSite or shows the offline panel. loadSite raises the loading screen and
 * starts its animators; onPageFinished later fades it out, while a main-frame error or a failed
 * connectivity check switches to showOffline. Shared fields carry state across callbacks:
 * isOffline drives the automatic reload in onResume, the file-chooser fields link openFileChooser
 * to onActivityResult, and customView links fullscreen mode to the back key.
 */
package in.itx.zalbero;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Loaded by loadSite; its host "app.sample.example" ends with ".sample.example", so isSiteUrl
     * keeps links under it inside the WebView.
     */
    private static final String SITE_URL = "https://app.sample.example";
    /**
     * FILE_CHOOSER_REQUEST is the only code onActivityResult acts on; both permission requests
     * share PERM_REQUEST.
     */
    private static final int FILE_CHOOSER_REQUEST = 1001;
    private static final int PERM_REQUEST = 1002;

    private WebView webView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout offlineLayout;
    private FrameLayout loadingScreen;

    /**
     * While customView is non-null, a video is shown fullscreen in this container and the back key
     * leaves fullscreen instead of navigating.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set when the page opens a file picker and answered once in onActivityResult, then cleared;
     * if the chooser cannot start, it is cleared without an answer.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Target of the camera photo for the latest chooser; cameraUri is the FileProvider form of the
     * same file that is handed to the camera app.
     */
    private File cameraFile;
    private Uri cameraUri;

    /**
     * Set by showOffline and cleared only by a successful page finish; onResume reloads while it
     * is true and the network is back.
     */
    private boolean isOffline    = false;
    private boolean pageLoaded   = false;

    // Loading text cycling
    private int loadingTextStep  = 0;
    /**
     * loadingTextStep indexes this array and wraps by modulo, so with 4 entries it runs 1, 2, 3,
     * 0, 1...
     */
    private final String[] loadingTexts = {
        "Loading...",
        "Getting ready...",
        "Almost there...",
        "Connecting..."
    };
    /**
     * Bound to the main looper so posted text updates run on the UI thread; stopLoadingAnimations
     * clears every callback it holds at once.
     */
    private final Handler loadTextHandler = new Handler(Looper.getMainLooper());

    // Animators for loading screen
    private ValueAnimator dot1A, dot2A, dot3A;
    /**
     * Kept in fields only so stopLoadingAnimations can cancel them; each stays null until started,
     * and some stay null when their view is absent from the layout.
     */
    private ValueAnimator ring1A, ring2A;
    private ValueAnimator glowA, logoA;
    private ValueAnimator rot1A, rot2A, pulseA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before the setup calls because those calls use them, and
        // setupWebView runs before loadSite so both clients are installed before the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView         = findViewById(R.id.webview);
        progressBar     = findViewById(R.id.progress_bar);
        swipeRefresh    = findViewById(R.id.swipe_refresh);
        offlineLayout   = findViewById(R.id.offline_layout);
        loadingScreen   = findViewById(R.id.loading_screen);
        fullscreenContainer = findViewById(R.id.fullscreen_container);

        // The permission request is asynchronous; the first page load goes ahead without waiting
        // for the answer.
        requestPermissionsOnStart();
        setupWebView();
        setupSwipeRefresh();

        Button retryBtn = findViewById(R.id.btn_retry);
        // Connectivity is checked again on every tap, so a tap while still offline just replays
        // the offline panel.
        retryBtn.setOnClickListener(v -> {
            vibrate(30);
            if (isConnected()) loadSite();
            else showOffline();
        });

        if (isConnected()) loadSite();
        else showOffline();
    }

    // ── Permissions ────────────────────────────────────────────────
    private void requestPermissionsOnStart() {
        String[] perms;
        // From API 33 reading images needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            perms = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        // One missing permission is enough to request the whole set again.
        boolean needRequest = false;
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                needRequest = true; break;
            }
        }
        if (needRequest) {
            ActivityCompat.requestPermissions(this, perms, PERM_REQUEST);
        }
    }

    // ── Loading screen animations ──────────────────────────────────
    private void startLoadingAnimations() {
        View dot1    = findViewById(R.id.dot1);
        View dot2    = findViewById(R.id.dot2);
        View dot3    = findViewById(R.id.dot3);
        View ring1   = findViewById(R.id.load_ring1);
        View ring2   = findViewById(R.id.load_ring2);
        View glow    = findViewById(R.id.load_glow);
        View logo    = findViewById(R.id.load_logo);
        View gLayer  = findViewById(R.id.logo_glow_layer);

        // 3-dot bounce — staggered
        dot1A = dotBounce(dot1, 0);   dot1A.start();
        // Start delays of 0, 180 and 360 ms apply only to each animator's first run, after which
        // all three repeat every 700 ms, so the dots stay 180 ms apart and bounce one after
        // another.
        dot2A = dotBounce(dot2, 180); dot2A.start();
        dot3A = dotBounce(dot3, 360); dot3A.start();

        // First ring — pulse
        ring1A = pulseRing(ring1, 0); ring1A.start();

        // Second ring — pulse (offset)
        ring2A = pulseRing(ring2, 400); ring2A.start();

        // Glow breathing
        glowA = breathe(glow, 0.5f, 1.0f, 1800); glowA.start();

        // Logo glow layer breathing
        if (gLayer != null) {
            // logoA is left null when the layout has no glow layer; stopLoadingAnimations skips
            // nulls.
            logoA = breathe(gLayer, 0.3f, 0.8f, 1200); logoA.start();
        }

        // Rotate rings
        if (ring1 != null) {
            // One full turn every 6000 ms with an ease-in-out curve, so the ring slows near each 0
            // and 360 degree point; ring2 turns the other way every 4000 ms.
            ObjectAnimator rot1 = ObjectAnimator.ofFloat(ring1, "rotation", 0f, 360f);
            rot1.setDuration(6000);
            rot1.setRepeatCount(ValueAnimator.INFINITE);
            rot1.setInterpolator(new AccelerateDecelerateInterpolator());
            rot1.start(); rot1A = rot1;
        }
        if (ring2 != null) {
            ObjectAnimator rot2 = ObjectAnimator.ofFloat(ring2, "rotation", 360f, 0f);
            rot2.setDuration(4000);
            rot2.setRepeatCount(ValueAnimator.INFINITE);
            rot2.setInterpolator(new AccelerateDecelerateInterpolator());
            rot2.start(); rot2A = rot2;
        }

        // Logo subtle pulse
        if (logo != null) {
            // Scales the logo from 1 to 1.06 and back over each 1800 ms cycle.
            ValueAnimator lp = ValueAnimator.ofFloat(1f, 1.06f, 1f);
            lp.setDuration(1800);
            lp.setRepeatCount(ValueAnimator.INFINITE);
            lp.setInterpolator(new AccelerateDecelerateInterpolator());
            lp.addUpdateListener(a -> {
                float v = (float) a.getAnimatedValue();
                logo.setScaleX(v); logo.setScaleY(v);
            });
            lp.start(); pulseA = lp;
        }

        // Text cycling
        cycleLoadingText();
    }

    /**
     * translationY goes 0, -18, 0 in pixels, so the dot rises 18 px and drops back every 700 ms
     * until cancelled.
     */
    private ValueAnimator dotBounce(View dot, long delay) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, -18f, 0f);
        a.setDuration(700);
        a.setStartDelay(delay);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.addUpdateListener(anim -> {
            if (dot != null) dot.setTranslationY((float) anim.getAnimatedValue());
        });
        return a;
    }

    /**
     * Alpha follows scale linearly: at 0.85 it is 0.2, at 1.0 it is 0.5 and at 1.15 it is 0.8, so
     * the ring is brightest when largest.
     */
    private ValueAnimator pulseRing(View ring, long delay) {
        ValueAnimator a = ValueAnimator.ofFloat(0.85f, 1.15f, 0.85f);
        a.setDuration(2000);
        a.setStartDelay(delay);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.addUpdateListener(anim -> {
            if (ring != null) {
                float v = (float) anim.getAnimatedValue();
                ring.setScaleX(v); ring.setScaleY(v);
                ring.setAlpha((v - 0.85f) * 2f + 0.2f);
            }
        });
        return a;
    }

    /**
     * Fades alpha from min to max and back over one duration, e.g. the glow goes 0.5 to 1.0 to 0.5
     * every 1800 ms.
     */
    private ValueAnimator breathe(View view, float min, float max, long duration) {
        ValueAnimator a = ValueAnimator.ofFloat(min, max, min);
        a.setDuration(duration);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.addUpdateListener(anim -> {
            if (view != null) view.setAlpha((float) anim.getAnimatedValue());
        });
        return a;
    }

    private void stopLoadingAnimations() {
        // cancel stops each animator where it is and leaves the views at their last values; the
        // text cycle is ended by clearing the handler.
        ValueAnimator[] anims = {dot1A, dot2A, dot3A, ring1A, ring2A, glowA, logoA, rot1A, rot2A, pulseA};
        for (ValueAnimator a : anims) {
            if (a != null) a.cancel();
        }
        loadTextHandler.removeCallbacksAndMessages(null);
    }

    private void cycleLoadingText() {
        TextView tv = findViewById(R.id.load_text);
        // Reschedules itself every 1800 ms. The step advances before the fade, so the first swap
        // shows "Getting ready..."; each swap fades out for 200 ms, changes the text and fades
        // back in for 200 ms.
        loadTextHandler.postDelayed(() -> {
            // Ends the chain once the loading screen is no longer visible, even if the handler was
            // not cleared.
            if (tv == null || loadingScreen.getVisibility() != View.VISIBLE) return;
            loadingTextStep = (loadingTextStep + 1) % loadingTexts.length;
            tv.animate().alpha(0f).setDuration(200).withEndAction(() -> {
                tv.setText(loadingTexts[loadingTextStep]);
                tv.animate().alpha(1f).setDuration(200).start();
            }).start();
            cycleLoadingText();
        }, 1800);
    }

    // ── Hide loading screen ────────────────────────────────────────
    private void hideLoadingScreen() {
        // Makes repeat calls no-ops once the screen is gone.
        if (loadingScreen.getVisibility() != View.VISIBLE) return;
        stopLoadingAnimations();
        loadingScreen.animate()
            .alpha(0f)
            .setDuration(400)
            .setInterpolator(new DecelerateInterpolator())
            .withEndAction(() -> {
                // Alpha is reset to 1 after hiding so the next loadSite shows the screen fully
                // opaque.
                loadingScreen.setVisibility(View.GONE);
                loadingScreen.setAlpha(1f);
            }).start();

        // Show WebView with fade
        swipeRefresh.setAlpha(0f);
        swipeRefresh.setVisibility(View.VISIBLE);
        swipeRefresh.animate().alpha(1f).setDuration(500)
            .setInterpolator(new DecelerateInterpolator()).start();
    }

    // ── WebView setup ──────────────────────────────────────────────
    private void setupWebView() {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setAllowFileAccess(true);
        s.setAllowContentAccess(true);
        s.setMediaPlaybackRequiresUserGesture(false);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // Appends a token to the device's default user agent so the server can tell these requests
        // apart from a plain browser.
        s.setUserAgentString(s.getUserAgentString() + " ZalbeRoXApp/1.0 Android");

        webView.setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(WebView v, String url, Bitmap f) {
                progressBar.setVisibility(View.VISIBLE);
                // Starts at 10 so the bar shows something before onProgressChanged first reports.
                progressBar.setProgress(10);
            }

            @Override public void onPageFinished(WebView v, String url) {
                // A failed main-frame load still finishes: the offline view stays until a retry.
                if (offlineLayout.getVisibility() == View.VISIBLE) return;
                progressBar.setProgress(100);
                pageLoaded = true; isOffline = false;
                offlineLayout.setVisibility(View.GONE);

                // Hide loading screen after small delay
                new Handler(Looper.getMainLooper()).postDelayed(
                    () -> {
                        hideLoadingScreen();
                        new Handler(Looper.getMainLooper()).postDelayed(
                            () -> progressBar.setVisibility(View.GONE), 300);
                    }, 400);

                // Stops the pull-to-refresh spinner that a swipe reload started.
                swipeRefresh.setRefreshing(false);
                // Runs on every finished page, since each new document starts without the injected
                // object and styles.
                injectAppBridge();
                injectNativeFeels();
            }

            @Override public void onReceivedError(WebView v, WebResourceRequest req, WebResourceError err) {
                // Only a failed main document switches to offline; failures of images, scripts and
                // other subresources are ignored.
                if (req != null && req.isForMainFrame()) {
                    stopLoadingAnimations();
                    loadingScreen.setVisibility(View.GONE);
                    showOffline();
                }
            }

            // Returning false lets the WebView load site URLs and javascript: URLs itself.
            // Anything else, e.g. "mailto:" or another host, goes to an outside app via
            // ACTION_VIEW and returns true; if no app accepts it, the exception is swallowed and
            // the tap does nothing.
            @Override public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest req) {
                if (req == null) return false;
                String url = req.getUrl().toString();
                if (isSiteUrl(req.getUrl()) || url.startsWith("javascript")) return false;
                try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); } catch (Exception ignored) {}
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView v, int p) { progressBar.setProgress(p); }
            // Returning true commits the activity to answering cb later, so it is stored before
            // the chooser opens.
            @Override public boolean onShowFileChooser(WebView v, ValueCallback<Uri[]> cb, FileChooserParams p) {
                filePathCallback = cb; MainActivity.this.openFileChooser(p); return true;
            }
            @Override public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view; customViewCallback = callback;
                // The video view is shown over everything while the web content is hidden;
                // onHideCustomView restores the page.
                fullscreenContainer.addView(view);
                fullscreenContainer.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            }
            @Override public void onHideCustomView() {
                // customView is cleared here, which hands the back key back to normal navigation.
                fullscreenContainer.removeAllViews();
                fullscreenContainer.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.VISIBLE);
                customView = null;
            }
        });
    }

    private static boolean isSiteUrl(Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) return false;
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!scheme.equals("https") && !scheme.equals("http")) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("sample.example") || host.endsWith(".sample.example");
    }

    private void injectAppBridge() {
        // Defines a global object that page scripts can test to detect the app, and adds a style
        // rule hiding elements with the install and update-banner classes.
        webView.evaluateJavascript(
            "window.ZalbeRoApp={version:'1.0',platform:'android',isApp:true};" +
            "(function(){var s=document.createElement('style');" +
            "s.textContent='.pwa-install-btn,.update-banner{display:none!important}';" +
            "document.head.appendChild(s);})()", null);
    }

    private void injectNativeFeels() {
        // Removes the tap highlight, hides scrollbars, blocks horizontal overflow, smooths
        // scrolling and makes nav text unselectable.
        webView.evaluateJavascript(
            "(function(){var s=document.createElement('style');" +
            "s.textContent='*{-webkit-tap-highlight-color:transparent!important}" +
            "::-webkit-scrollbar{display:none}" +
            "html{overflow-x:hidden;scroll-behavior:smooth}" +
            "nav,.navbar{-webkit-user-select:none;user-select:none}';" +
            "document.head.appendChild(s);})()", null);
    }

    private void setupSwipeRefresh() {
        swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.accent_blue),
            ContextCompat.getColor(this, R.color.accent_saffron));
        swipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(this, R.color.navy_card));
        // In the offline branch no page load will finish to stop the spinner, so it is stopped
        // here.
        swipeRefresh.setOnRefreshListener(() -> {
            vibrate(20);
            // reload repeats the current page, not SITE_URL.
            if (isConnected()) webView.reload();
            else { swipeRefresh.setRefreshing(false); showOffline(); }
        });
    }

    private void loadSite() {
        // The opaque loading screen and its animators start before loadUrl so they cover the
        // WebView during the load; hideLoadingScreen makes the page visible afterwards.
        offlineLayout.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.VISIBLE);
        loadingScreen.setAlpha(1f);
        startLoadingAnimations();
        webView.loadUrl(SITE_URL);
    }

    private void showOffline() {
        // Hides the spinner, progress bar, loading screen and page, then fades the panel in over
        // 400 ms and gives a 60 ms buzz, longer than the 15 to 30 ms taps elsewhere.
        isOffline = true;
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.GONE);
        offlineLayout.setAlpha(0f);
        offlineLayout.setVisibility(View.VISIBLE);
        offlineLayout.animate().alpha(1f).setDuration(400).start();
        vibrate(60);
    }

    private boolean isConnected() {
        // Reports only whether an active network is connected; a null manager or no active network
        // counts as offline. Whether the site itself answers shows up later in onReceivedError.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * API 26 and later use a one-shot VibrationEffect and older versions the millisecond overload;
     * any exception is ignored so haptics never disturb the caller.
     */
    private void vibrate(int ms) {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (v == null || !v.hasVibrator()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
            else v.vibrate(ms);
        } catch (Exception ignored) {}
    }

    private void openFileChooser(WebChromeClient.FileChooserParams params) {
        // The camera permission request is asynchronous; the chooser opens right away whatever the
        // answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA}, PERM_REQUEST);
        }
        // createIntent builds the picker from the page's file-input parameters.
        Intent fileIntent  = params.createIntent();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to a new cache file, shared with it through the FileProvider.
        cameraFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a provider declared for this package with the ".fileprovider"
        // suffix, or getUriForFile fails; the millisecond timestamp gives each chooser its own
        // file.
        cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        Intent chooser = Intent.createChooser(fileIntent, "Select Image");
        // Lists the camera as an extra option next to the file pickers in the same chooser.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        try { startActivityForResult(chooser, FILE_CHOOSER_REQUEST); }
        catch (Exception e) { filePathCallback = null; }
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        // cameraFile.length() > 0 tells a photo that was actually written apart from an empty or
        // missing file.
        super.onActivityResult(req, res, data);
        if (req == FILE_CHOOSER_REQUEST) {
            Uri[] results = null;
            if (res == Activity.RESULT_OK) {
                String s = data != null ? data.getDataString() : null;
                // Passes back at most one URI: the result's data string, else the photo that the
                // camera wrote. A cancelled or empty result sends null, which the WebView treats as
                // no file chosen.
                if (s != null) results = new Uri[]{Uri.parse(s)};
                else if (cameraFile != null && cameraFile.length() > 0) results = new Uri[]{cameraUri};
            }
            // The callback is cleared after answering so a later result cannot reuse it.
            if (filePathCallback != null) filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    @Override public boolean onKeyDown(int code, KeyEvent e) {
        // Back is handled in this order: leave fullscreen video, then go back in WebView history,
        // then ask to exit. It is always consumed; other keys go to the superclass.
        if (code == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                // Back stays consumed while customView is set, even when there is no callback to
                // notify.
                if (customViewCallback != null) customViewCallback.onCustomViewHidden();
                return true;
            }
            if (webView.canGoBack()) { webView.goBack(); vibrate(15); return true; }
            showExitDialog(); return true;
        }
        return super.onKeyDown(code, e);
    }

    private void showExitDialog() {
        // Exit finishes the activity; Stay just closes the dialog.
        new AlertDialog.Builder(this)
            .setTitle("Exit ZalbeRo-X?")
            .setMessage("Close the app?")
            .setPositiveButton("Exit", (d, w) -> finish())
            .setNegativeButton("Stay", null)
            .show();
    }

    @Override protected void onResume() {
        super.onResume(); webView.onResume();
        // Retries automatically when the app returns to the foreground after an offline period and
        // the network is back.
        if (isOffline && isConnected()) loadSite();
    }
    /**
     * The WebView is paused before the superclass pause and resumed after the superclass resume.
     */
    @Override protected void onPause()   { webView.onPause(); super.onPause(); }
    @Override protected void onDestroy() {
        // Animators and queued text updates are stopped before the WebView is destroyed so none of
        // them runs against torn-down views.
        stopLoadingAnimations();
        loadTextHandler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }
}
