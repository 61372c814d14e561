/*
 * Launches MainActivity under Robolectric and checks two things about its bridge: the address its
 * WebView last loaded, and the page that the WebView's own client returns for that address.
 * request builds the request object that the client receives. servedPage, which Start also calls,
 * passes that request to shouldInterceptRequest and decodes the response body.
 */
package com.zalbero.corporation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A WebView's request for url, as the engine hands it to the WebViewClient. */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** The page that the bridge's WebViewClient serves at the address that its WebView loads. */
    static String servedPage(WebView webView) throws IOException {
        WebResourceResponse response = shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, request(shadowOf(webView).getLastLoadedUrl() + "/"));
        // The body is read whole and decoded as UTF-8 so that callers can search or print it as
        // text.
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void bridgeLoadsItsLocalAddressAndServesTheBundledWebApp() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.getBridge().getWebView();
        assertEquals("http://localhost", shadowOf(webView).getLastLoadedUrl());
        String page = servedPage(webView);
        // The page itself is the failure message, so a mismatch shows what was actually served.
        assertTrue(page, page.contains("<h1>Zalbero Corporation</h1>"));
    }
}
