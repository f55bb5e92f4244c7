/*
 * Replays page loads for WebViews found depth first under the given roots: it fetches the URL each
 * view was last told to load with HttpURLConnection on the calling thread and calls the view's
 * clients in a browser's order. The loaded map remembers, per view, the URL and reload count last
 * served, so a view is fetched again only when either changes. Its weak keys let views that are
 * gone drop out. Session treats a true answer as a change worth another settle round.
 */
package device;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The device stand-in's web engine. Robolectric's WebView loads nothing, so after each step this
 * fetches the http(s) URL that each shown WebView was last told to load (again on each reload) and
 * calls its clients as a browser does: page started, progress, an error when the page could not
 * be fetched (or an HTTP error status), then page finished.
 */
final class WebEngine {

    /**
     * Per view, the last URL and reload count served, joined as "url #count".
     */
    private final Map<WebView, String> loaded = new WeakHashMap<>();

    /** Loads what is pending in the WebViews under the roots; answers whether any was loaded. */
    boolean load(List<View> roots) {
        // Every root is visited even after a hit, so every pending view loads in the same call.
        boolean any = false;
        for (View root : roots) {
            any |= visit(root);
        }
        return any;
    }

    private boolean visit(View view) {
        if (view instanceof WebView) {
            return load((WebView) view);
        }
        boolean any = false;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                any |= visit(group.getChildAt(i));
            }
        }
        return any;
    }

    private boolean load(WebView view) {
        ShadowWebView shadow = Shadows.shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        // Only URLs starting with "http" are fetched; data, file and about URLs fire no callbacks.
        if (url == null || !url.startsWith("http")) {
            return false;
        }
        String state = url + " #" + shadow.getReloadInvocations();
        // put both stores the new state and returns the old one, so an equal old state means
        // nothing new to load.
        if (state.equals(loaded.put(view, state))) {
            return false;
        }
        // Default clients stand in when the app set none, so the callback calls below need no null
        // checks.
        WebViewClient client = shadow.getWebViewClient() != null ? shadow.getWebViewClient() : new WebViewClient();
        WebChromeClient chrome = shadow.getWebChromeClient() != null ? shadow.getWebChromeClient() : new WebChromeClient();
        WebResourceRequest request = request(url);
        client.onPageStarted(view, url, null);
        // Progress goes 10 when the page starts, 80 once the body is read and 100 at the end,
        // whatever the outcome.
        chrome.onProgressChanged(view, 10);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            int status = connection.getResponseCode();
            // For a status of 400 or above the error stream is read, and it may be null, which
            // gives an empty body.
            InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = body == null ? new byte[0] : body.readAllBytes();
            chrome.onProgressChanged(view, 80);
            if (status >= 400) {
                // An HTTP error status is reported with its body and reason, yet the page still
                // finishes normally below.
                client.onReceivedHttpError(view, request, new WebResourceResponse("text/html", "utf-8", status,
                        connection.getResponseMessage() == null ? "Error" : connection.getResponseMessage(),
                        Collections.emptyMap(), new ByteArrayInputStream(bytes)));
            }
            connection.disconnect();
        } catch (UnknownHostException e) {
            client.onReceivedError(view, request, error(WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED"));
        } catch (SocketTimeoutException e) {
            client.onReceivedError(view, request, error(WebViewClient.ERROR_TIMEOUT, "net::ERR_TIMED_OUT"));
        } catch (IOException e) {
            client.onReceivedError(view, request, error(WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED"));
        }
        // Reached on success and on every caught failure, so onPageFinished always follows
        // onPageStarted.
        chrome.onProgressChanged(view, 100);
        client.onPageFinished(view, url);
        return true;
    }

    /**
     * Describes the load as a main-frame GET with no headers, gesture or redirect.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * Carries the error code and the network-style description passed to onReceivedError.
     */
    private static WebResourceError error(int code, String description) {
        return new WebResourceError() {
            public int getErrorCode() {
                return code;
            }

            public CharSequence getDescription() {
                return description;
            }
        };
    }
}
