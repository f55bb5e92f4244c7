package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the AgentWeb library (not served by any registry): puts a WebView into the given
 * parent and loads the URL in it. Only the members the app calls.
 */
public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            WebView webView = new WebView(activity);
            webView.setWebViewClient(new WebViewClient());
            parent.addView(webView, params);
            return new IndicatorBuilder(webView);
        }
    }

    public static class IndicatorBuilder {
        private final WebView webView;

        IndicatorBuilder(WebView webView) {
            this.webView = webView;
        }

        public IndicatorBuilder useDefaultIndicator() {
            return this;
        }

        public IndicatorBuilder createAgentWeb() {
            return this;
        }

        public IndicatorBuilder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }
}
