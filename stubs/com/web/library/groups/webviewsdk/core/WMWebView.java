package com.web.library.groups.webviewsdk.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the mall vendor's WebView (see {@link WebViewSdk}): a WebView with JavaScript on that
 * reports page start, finish, progress and title to its {@link WMWebStateClient}.
 */
public class WMWebView extends WebView {

    public interface WMWebStateClient {
        void pageStarted(WebView webView, String url, Bitmap favicon);

        void pageFinished(WebView webView, String url);

        void onProgressChanged(WebView webView, int progress);

        void onReceivedTitle(WebView webView, String title);
    }

    private WMWebStateClient webStateClient;

    public WMWebView(Context context) {
        this(context, null);
    }

    public WMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webStateClient != null) webStateClient.pageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webStateClient != null) webStateClient.pageFinished(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webStateClient != null) webStateClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webStateClient != null) webStateClient.onReceivedTitle(view, title);
            }
        });
    }

    public void setWebStateClient(WMWebStateClient client) {
        this.webStateClient = client;
    }

    /** The page asks for no runtime permissions here, so there is nothing to hand the result to. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The page opens no file chooser here, so there is no pending result to deliver. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
