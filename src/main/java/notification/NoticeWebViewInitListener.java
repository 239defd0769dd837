/*
 * Sets up the notice dialog once its web view exists. It removes margins and animation, applies
 * the default network-error view, installs a NoticeJsCallback that can dismiss this dialog, and
 * loads content as a URL.
 */
package notification;

import androidx.fragment.app.FragmentActivity;

import com.landalia.widget_webview.dialog.WebViewDialog;
import com.landalia.widget_webview.webview.CommonWebView;
import com.landalia.widget_webview.webview.NetErrorConfig;

public class NoticeWebViewInitListener implements WebViewDialog.WebViewInitListener {
    /**
     * Public so that NoticeJsCallback can dismiss this dialog.
     */
    public final WebViewDialog dialog;
    public final FragmentActivity activity;
    public final String content;

    public NoticeWebViewInitListener(WebViewDialog dialog, FragmentActivity activity, String content) {
        this.dialog = dialog;
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onWebViewInit(CommonWebView commonWebView) {
        dialog.setMargin(0, 0);
        dialog.setPlayAnimate(false);
        commonWebView.setNetErrorConfig(NetErrorConfig.DEFAULT_BUTTON)
                .setCommonJSCallback(new NoticeJsCallback(this, activity))//子类重写jsAPI
                .loadWebUrl(content);//加载url
    }
}
