/*
 * Bridges messages posted from web page JavaScript to native actions. postMsg parses the JSON
 * string on the UI thread and accepts only the notificationOperation type. It hands the inner
 * content to switchOption, which maps its option string to one SystemMessageJSCallBack method.
 * Both the context and the callback are fixed at construction. With a null callback, every message
 * is still parsed and logged, but nothing acts on it.
 */
package com.landalia.iotvideo.util.utils.systemmsg;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.fenrevo.iotvideo.utils.LogUtils;

import org.json.JSONObject;

public class SystemWebJSInterface {
    public static final String TAG = "SystemWebJSInterface";
    public Context context;
    public SystemMessageJSCallBack jsCallBack;
    public static final String JS_INTERFACE_NAME = "nativeObj";
    public static final String MESSAGE_TYPE = "mesgType";
    public static final String MESSAGE_CONTENT = "mesgContent";
    public static final String MESSAGE_OPTION = "option";

    public SystemWebJSInterface(Context context, SystemMessageJSCallBack jsCallBack) {
        this.context = context;
        this.jsCallBack = jsCallBack;
    }

    /**
     * Unknown options fall through the switch and do nothing. For openUrlInNative the content
     * object must also carry a "URL" string; otherwise getString throws and postMsg logs the
     * exception.
     */
    private void switchOption(JSONObject data, String option) throws Exception {
        switch (option) {
            case "openUrlInNative":
                String mMessageUrl = data.getString("URL");
                // 跳转到webViewDialog
                LogUtils.d(TAG, "open webview:" + (mMessageUrl != null ? mMessageUrl : "url is null"));
                if (jsCallBack != null) {
                    jsCallBack.openWebView(mMessageUrl);
                }
                break;
            case "close":
                LogUtils.d(TAG, "close dialog");
                if (jsCallBack != null) {
                    jsCallBack.closeWebDialog();
                }
                break;
            case "update":
                LogUtils.d(TAG, "app update");
                if (jsCallBack != null) {
                    jsCallBack.appUpdate();
                }
                break;
            case "updateVersion":
                LogUtils.d(TAG, "device update");
                if (jsCallBack != null) {
                    jsCallBack.deviceUpdate();
                }
                break;
            case "deviceupdateNotRemind":
                LogUtils.d(TAG, "device update not remind");
                if (jsCallBack != null) {
                    jsCallBack.deviceUpdateNotRemind();
                }
                break;
            case "rejectNewAgreement":
                LogUtils.d(TAG, "reject new agreement");
                if (jsCallBack != null) {
                    jsCallBack.rejectNewAgreement();
                }
                break;
            case "requestNewSessionStorageData":
                if (jsCallBack != null) {
                    jsCallBack.requestNewSessionStorage();
                }
                break;
        }
    }

    /**
     * Called on a WebView-owned background thread, so the work is posted to the UI thread; the
     * context must therefore be an Activity. Example:
     * {"mesgType":"notificationOperation","mesgContent":{"option":"close"}} reaches
     * closeWebDialog, and a null context drops the message.
     */
    @JavascriptInterface
    public void postMsg(final String str) {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                try {
                    JSONObject jsData = new JSONObject(str);
                    // Any other message type is ignored without logging. A missing key throws
                    // JSONException, which the catch below logs.
                    if ("notificationOperation".equals(jsData.getString(MESSAGE_TYPE))) {
                        JSONObject data = jsData.getJSONObject(MESSAGE_CONTENT);
                        String option = data.getString(MESSAGE_OPTION);
                        switchOption(data, option);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "jsInterface data exception:" + e.toString());
                }
            });
        }
    }

}
