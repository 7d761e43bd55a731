/*
 * A WebView that configures itself when constructed: transparent background, no overscroll,
 * JavaScript and DOM storage enabled, a zoomable wide viewport with hidden zoom buttons, and an
 * extended user agent. Its client and chrome handlers log each event under getLogTag(). The only
 * navigation they change is tel: links, which go to the system as a VIEW intent while every other
 * URL loads in the view.
 */
package com.coloros.lanmenix.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import callback.ChromeClientCallBack;
import callback.ClientCallBack;

import log.Logger;

public final class TipsWebView extends WebView {
    public static final Companion Companion = new Companion();
    /**
     * Log-tag prefix changed by setTag; getLogTag treats this default value specially.
     */
    public String tag = "TipsWebView";

    public TipsWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initWebView();
        // -1 is MATCH_PARENT, filling the parent in both dimensions.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    }

    // Callbacks are not retained, so there is never one to forward to.
    public static final ChromeClientCallBack getChromeClientCallBack(TipsWebView view) {
        return null;
    }

    public static final ClientCallBack getClientCallBack(TipsWebView view) {
        return null;
    }

    /**
     * Example: the default tag is returned as is, tag Guide gives Guide_TipsWebView, and a null
     * tag gives null_TipsWebView.
     */
    public final String getLogTag() {
        if ("TipsWebView".equals(tag)) {
            return tag;
        }
        return tag + "_TipsWebView";
    }

    public final void initWebView() {
        // Colour 0 is fully transparent, so whatever is behind the view shows through until the
        // page paints.
        setBackgroundColor(0);
        // This static switch applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
        // 2 is OVER_SCROLL_NEVER.
        setOverScrollMode(2);
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With overview mode, pages with a wide viewport load zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(true);
        // The suffix is appended to the default agent, so servers see the stock string followed by
        // /ClientApp operationManual.
        settings.setUserAgentString(settings.getUserAgentString() + "/ClientApp operationManual");
        Logger.debug("TipsWebView", "initWebView: userAgent -> " + getSettings().getUserAgentString());
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int i, String description, String failingUrl) {
                Logger.error(getLogTag(), "onReceivedError -> errorCode:" + i + ", description:" + description + ", failingUrl:" + failingUrl);
                getClientCallBack(TipsWebView.this);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Logger.error(getLogTag(), "onReceivedSslError = " + sslError);
                getClientCallBack(TipsWebView.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String str) {
                Logger.debug(getLogTag(), "shouldOverrideUrlLoading -> " + str);
                // A URL such as tel:123 becomes a VIEW intent, and returning true keeps the
                // WebView from loading it itself.
                if (str != null && str.startsWith("tel:")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    TipsWebView.this.getContext().startActivity(intent);
                    return true;
                }
                getClientCallBack(TipsWebView.this);
                // false lets the WebView load the URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                Logger.debug(getLogTag(), "onPageStarted -> " + str);
                getClientCallBack(TipsWebView.this);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                Logger.debug(getLogTag(), "onPageFinished");
                getClientCallBack(TipsWebView.this);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String str) {
                Logger.debug(getLogTag(), "onReceivedTitle. title = " + str);
                getChromeClientCallBack(TipsWebView.this);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                Logger.debug(getLogTag(), "onProgressChanged. newProgress = " + i);
                getChromeClientCallBack(TipsWebView.this);
            }

            @Override
            public void onHideCustomView() {
                Logger.debug(getLogTag(), "onHideCustomView.");
                getChromeClientCallBack(TipsWebView.this);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                Logger.debug(getLogTag(), "onShowCustomView. view = " + view);
                getChromeClientCallBack(TipsWebView.this);
            }
        });
    }

    public final void setChromeClientCallBack(ChromeClientCallBack chromeClientCallBack) {
    }

    public final void setClientCallBack(ClientCallBack clientCallBack) {
    }

    /**
     * Overloads View.setTag(Object): a String argument binds here and changes only the log prefix,
     * leaving the View's own tag untouched.
     */
    public final void setTag(String str) {
        tag = str;
    }

    /**
     * Holds no state and no members.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
