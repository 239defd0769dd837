/*
 * Web-page callbacks for the notice dialog. Closing the page or opening another web view first
 * runs the base behavior, then dismisses the dialog held by the listener that built this callback.
 */
package notification;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.webview.jscallback.CommonWebViewJsCallback;

public class NoticeJsCallback extends CommonWebViewJsCallback {
    private final NoticeWebViewInitListener webViewInitListener;

    public NoticeJsCallback(NoticeWebViewInitListener webViewInitListener, Activity activity) {
        super(activity);
        this.webViewInitListener = webViewInitListener;
    }

    @Override
    public void close() {
        super.close();
        webViewInitListener.dialog.dismiss();
    }

    @Override
    public void openWebView(@Nullable String jsonJumpData) {
        super.openWebView(jsonJumpData);
        webViewInitListener.dialog.dismiss();
    }
}
