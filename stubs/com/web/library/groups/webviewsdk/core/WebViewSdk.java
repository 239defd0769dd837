package com.web.library.groups.webviewsdk.core;

/**
 * Stand-in for the mall vendor's WebView SDK (not served by Maven Central): it keeps the scheme it
 * was initialised with, the app ticket that signs the user in to the mall, and the listener told when
 * that ticket expires. Pages load in {@link WMWebView}, a plain WebView.
 */
public final class WebViewSdk {

    public interface OnAuthExpiredListener {
        void onAuthExpired();
    }

    private static final WebViewSdk INSTANCE = new WebViewSdk();

    private String scheme;
    private String appTicket;
    private OnAuthExpiredListener onAuthExpiredListener;

    public static WebViewSdk getInstance() {
        return INSTANCE;
    }

    public void init(String scheme) {
        this.scheme = scheme;
    }

    public void setAppTicket(String appTicket) {
        this.appTicket = appTicket;
    }

    public void setOnAuthExpiredListener(OnAuthExpiredListener listener) {
        this.onAuthExpiredListener = listener;
    }
}
