/*
 * Opens a URL either in an external app through an ACTION_VIEW intent or in the in-app web view
 * supplied by the ServiceLocator. toWebView forwards the question type and id only for coupon URLs
 * or URLs containing "h5/4g"; every other URL gets null for both.
 */
package app.webview2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.landalia.api_monitor_playback.api.ICouponUtilsApi;
import com.landalia.api_webview.IWebViewApi;

import app.componentlocator.ServiceLocator;
import logging.Logger2;

public class WebViewUtil {

    public static void openInBrowser(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // From a non-Activity context this needs FLAG_ACTIVITY_NEW_TASK, and it throws
        // ActivityNotFoundException when no app handles the URI.
        context.startActivity(intent);
    }

    public static void toWebView(@NonNull Context context, @NonNull String url, String title, String questionType, String questionId) {
        Logger2.info("ToWebviewUtil", "toWebView:" + url);

        IWebViewApi iWebViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
        if (iWebViewApi != null) {
            ICouponUtilsApi iCouponUtilsApi = ServiceLocator.getInstance().getService(ICouponUtilsApi.class);
            // Without the coupon service the coupon check is skipped, so only the "h5/4g"
            // substring can select the question-aware call.
            if ((iCouponUtilsApi != null && iCouponUtilsApi.isCouponFromUrl(url)) || url.contains("h5/4g")) {
                iWebViewApi.startWebActivity(context, url, null, null, null, title, questionType,
                        questionId, null, false, "", null);
            } else {
                iWebViewApi.startWebActivity(context, url, null, null, null, title, null,
                        null, null, false, "", null);
            }

        } else {
            // Without a web view service nothing opens; the failure is only logged.
            Logger2.error("ToWebviewUtil", "toWebView get IWebViewApi is null");
        }
    }
}
