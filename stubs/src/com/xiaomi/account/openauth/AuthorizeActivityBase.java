package com.xiaomi.account.openauth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the Xiaomi account sign-in SDK's AuthorizeActivityBase (not served by any
 * registry): an Activity holding a WebView that loads the authorize URL given in the extra "url",
 * calling the hooks a subclass overrides as the page loads ({@link #sw}, {@link #uc}, {@link #qw}),
 * fails to load or answers an HTTP error ({@link #rw}) and is reloaded ({@link #tw}, which first calls {@link #pw}). Only the
 * members the app calls or overrides.
 */
public abstract class AuthorizeActivityBase extends Activity {

    public static final String KEY_URL = "url";

    private WebView webView;

    private boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
                pw();
                sw();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                rw();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    failed = true;
                    rw();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                qw();
                if (failed) {
                    rw();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                uc(newProgress);
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Shows the web view alone when the subclass has not placed it in a layout of its own. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (webView.getParent() == null) {
            setContentView(webView);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /** Loading progress, 0 to 100. */
    public void uc(int progress) {
    }

    /** Loading started. */
    public void sw() {
    }

    /** Loading ended. */
    public void qw() {
    }

    /** Loading failed: offer a reload. */
    public void rw() {
    }

    /** The reload offer goes away. */
    public void pw() {
    }

    /** Reloads the page. */
    public void tw() {
        pw();
        webView.reload();
    }
}
