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
 * calling the hooks a subclass overrides as the page loads ({@link #onShowProgress},
 * {@link #onUpdateProgress}, {@link #onHideProgress}), fails to load or answers an HTTP error
 * ({@link #onShowErrorUI}) and is reloaded ({@link #refreshWebView}, which first calls
 * {@link #onHideErrorUI}). Only the members the app calls or overrides.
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
                onHideErrorUI();
                onShowProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                onShowErrorUI();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    failed = true;
                    onShowErrorUI();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onHideProgress();
                if (failed) {
                    onShowErrorUI();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onUpdateProgress(newProgress);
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
    public void onUpdateProgress(int progress) {
    }

    /** Loading started. */
    public void onShowProgress() {
    }

    /** Loading ended. */
    public void onHideProgress() {
    }

    /** Loading failed: offer a reload. */
    public void onShowErrorUI() {
    }

    /** The reload offer goes away. */
    public void onHideErrorUI() {
    }

    /** Reloads the page. */
    public void refreshWebView() {
        onHideErrorUI();
        webView.reload();
    }
}
