/*
 * Shows a web page in a full-screen DialogX custom dialog and links it to native code. The class
 * is also the dialog's view binder: showDialog2 shows dialogX, and DialogX then calls onBind,
 * which binds the layout, installs the JS bridge and callbacks, and loads url. While the dialog is
 * shown, a configuration listener on the activity hides or shows the navigator view and sends the
 * new orientation to the page; the listener is removed on dismiss, and the web view is released
 * then too. Page requests arrive through JsCallbackHandler and JSCallNative, and most of them
 * dismiss the dialog and pass the event on to the caller's WebViewJsCallback. Data goes to the
 * page as JSON built from AppCallJsData, sent through appCallJs3 or AppJsCallbackUtils.callAppJs.
 */
package com.landalia.impl_webview.ui.dialogs

import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.impl_webview.R
import com.landalia.impl_webview.databinding.PrinodexDialogEquityOptWebviewBinding
import com.landalia.impl_webview.entity.AppCallJsData
import com.landalia.impl_webview.sa.WebViewType
import com.landalia.impl_webview.show_dialog_msg_bean.ShowDialogMsgBean
import com.landalia.impl_webview.utils.AppJsCallbackUtils
import com.landalia.impl_webview.utils.WebSessionUtils
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.lib_permission.PermissionUtils
import com.landalia.widget_webview.entity.ValidationResult
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl
import com.landalia.widget_webview.jsinterface.WebViewJsCallback
import com.landalia.widget_webview.webview.CommonWebView
import com.landalia.widget_webview.webview.WebViewCallbackImpl
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.cydara.entity.AppUpdateResult
import com.prinodex.component_modules.api_plugin.IPluginApi

import activity.ActivityUtils
import app.app.AppBuildInfo
import logging.Logger2
import com.landalia.api_shell.api.IAppShellApi
import app.componentlocator.ServiceLocator
import app.webview.WebViewErrorReporter
import app.webview.WebViewSaReporter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The activity is only passed at construction. Its lifecycleScope is captured, and a weak
 * reference is kept for later lookups. The strong parameter is also used by the lazy session
 * storage and by the show and dismiss callbacks. An empty or null deviceInfo leaves device data
 * out of the session message. A null callback means page events only dismiss the dialog.
 */
class FullScreenWebViewDialog(
    activity: FragmentActivity,
    val url: String,
    private val deviceInfo: String?,
    private val entrySource: String?,
    private val callback: WebViewJsCallback?
) :
    OnBindView<CustomDialog?>(R.layout.prinodex_dialog_equity_opt_webview) {

    /**
     * Null until onBind runs. Every use goes through a null check, so page callbacks that arrive
     * before binding do nothing.
     */
    private var binding: PrinodexDialogEquityOptWebviewBinding? = null

    private val lifecycleScope = activity.lifecycleScope

    /**
     * Read through getActivity. Once the activity has been collected this returns null, and
     * callers then skip their work.
     */
    private val activityRef = WeakReference(activity)

    /**
     * True for SDK levels above 35. In that case the navigator view stays hidden in both
     * orientations.
     */
    private val isAndroid16OrLater = Build.VERSION.SDK_INT > 35

    // Invoked when the dialog is dismissed
    private var onDismissAction: () -> Unit = { }

    private fun loadWebPage() {
        binding?.webview?.loadWebUrl(url)
    }

    // 延迟初始化
    private val sessionStorageJson = lazy { buildSessionStorage(activity = activity) }

    /**
     * Builds the sessionStorage message. The current device and device list are added only when
     * deviceInfo is set, while screen direction and entry source are always added. The result is
     * then serialized and passed through addFrontDebugMode.
     */
    private fun buildSessionStorage(activity: FragmentActivity): String {
        val pageContent = AppCallJsData.MessageContent()

        if (!deviceInfo.isNullOrEmpty()) {
            val deviceJsonById = AppJsCallbackUtils.toDeviceJsonById(deviceInfo)
            pageContent.currentDevice =
                GsonKit.fromJson(deviceJsonById, AppCallJsData.MessageContent.CurrentDevice::class.java)
            pageContent.setDeviceList(AppJsCallbackUtils.getDeviceList())
        }

        // Landscape maps to 2 and any other orientation maps to 1. onConfigurationChanged sends
        // the same encoding.
        val direction =
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 1;
        pageContent.screenDirection = direction
        pageContent.entrySource = entrySource

        val result = AppCallJsData("sessionStorage", pageContent)
        return addFrontDebugMode(GsonUtils.toJson(result))
    }

    private fun getActivity(): FragmentActivity? {
        return activityRef.get()
    }

    /**
     * The caller reads indexes 0 and 1 and falls back to empty strings, so a null result or a
     * short array still produces a message.
     */
    private fun genSecureKeys(i: Int): Array<String>? {
        return IoTVideoInitializer.getP2pAlgorithm().genH5SecureKey(i)
    }

    private fun doNothingInit(): Unit {
    }

    /**
     * Runs from onBind before the page loads. This way the JsCallNative bridge object and both
     * callback handlers are already in place when the page's scripts first run.
     */
    private fun setupViews() {
        binding?.apply {
            vNavigator.visibility =
                if (isLandscape() || isAndroid16OrLater) View.GONE else View.VISIBLE

            webview.setTransparent(true)
            webview.addJavascriptInterface(
                JSCallNative(),
                "JsCallNative",
            )

            webview.setWebViewCallback(WebViewCallbackHandler())
            webview.setCommonJSCallback(JsCallbackHandler())
        }
    }

    /**
     * If the activity is gone, the comparison is made against null and yields false, so the dialog
     * is treated as portrait.
     */
    private fun isLandscape(): Boolean {
        return getActivity()?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Kept in a field so that onDismiss can remove the same instance that onShow registered.
     */
    private val configListener = Consumer<Configuration> { this.onConfigurationChanged(it) }

    /**
     * Reads orientation from the new configuration rather than from the activity, updates the
     * navigator, and tells the page. For example, rotating to landscape sends
     * changeScreenOrientation with direction 2.
     */
    private fun onConfigurationChanged(configuration: Configuration) {
        binding?.apply {
            val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            vNavigator.visibility =
                if (isLandscape || isAndroid16OrLater) View.GONE else View.VISIBLE
            val data = AppCallJsData(
                "changeScreenOrientation",
                mapOf("direction" to (if (isLandscape) 2 else 1))
            )
            appCallJs3(webview, "appCallJS", GsonUtils.toJson(data))
        }
    }

    inner class WebViewCallbackHandler : WebViewCallbackImpl(WebViewErrorReporter(WebViewType.POPUP)) {

        /**
         * Runs on every progress report, so the session script can be evaluated several times
         * during one load, each time with the current orientation.
         */
        override fun onProgressChange(webView: WebView?, i: Int) {
            super.onProgressChange(webView, i)
            binding?.apply {
                Logger2.info(TAG, "webView load progress:$i")
                val isLandscape = isLandscape()
                val iServiceLocator = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)

                val deviceJsonById = if (!deviceInfo.isNullOrEmpty()
                ) AppJsCallbackUtils.toDeviceJsonById(deviceInfo)
                else null

                webview.evaluateJavascript(
                    WebSessionUtils.buildSessionScript(
                        null,
                        null,
                        null,
                        deviceJsonById,
                        null,
                        entrySource,
                        entrySource,
                        null,
                        isLandscape
                    ),
                ) { value ->
                    Logger2.info(TAG, "evaluateJavascript:$value")
                }
            }
        }

        /**
         * Only logs the failed request and its headers. The dialog stays open and the caller is
         * not notified.
         */
        override fun onError(
            webView: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            val currentUrl: String? = webView?.getUrl()

            val url: Uri? = request?.url
            val method: String? = request?.method
            val errorCode: Int? = error?.errorCode
            val description: CharSequence? = error?.description
            val requestHeaders: MutableMap<String?, String?>? = request?.requestHeaders

            Logger2.error(
                TAG,
                "onError\n" +
                        "  currentUrl:" + currentUrl + "  url: " + url + "\n" +
                        "  method: " + method + "\n" +
                        "  errorCode: " + errorCode + "\n" +
                        "  description: " + description + "\n" +
                        "  requestHeaders: " + requestHeaders
            )
        }
    }

    /**
     * Most handlers dismiss first and then forward to the caller's callback. onValidationFinish
     * forwards before dismissing.
     */
    inner class JsCallbackHandler : WebViewJSCallbackImpl() {

        override fun close() {
            Logger2.info(TAG, "closeWebDialog")
            dismiss()
            callback?.close()
        }

        override fun appUpdate() {
            Logger2.info(TAG, "appUpdate")
            dismiss()
            callback?.appUpdate()
        }

        override fun deviceUpdate(deviceId: String?) {
            Logger2.info(TAG, "deviceUpdate")
            dismiss()
            callback?.deviceUpdate(deviceId)
        }

        override fun deviceUpdateNotRemind() {
            Logger2.info(TAG, "deviceUpdateNotRemind")
            dismiss()
            callback?.deviceUpdateNotRemind()
        }

        override fun rejectNewAgreement() {
            Logger2.info(TAG, "rejectNewAgreement")
            dismiss()
            callback?.rejectNewAgreement()
        }

        override fun gUpdateVCloud(msgTitle: String?) {
            dismiss()
            callback?.gUpdateVCloud(msgTitle)
        }

        /**
         * The payload is not forwarded to the caller. In a test build the app restarts through the
         * shell API; otherwise the JSON string itself is passed to downloadApk as the download
         * URL.
         */
        override fun updateAppVer(json: String?) {
            Logger2.debug(TAG, "updateAppVer:$json")
            dismiss()
            if (AppBuildInfo.isTestEnv) {
                ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.restartAppWhenSwitchMode()
            } else {
                downloadApk(json, getActivity())
            }
        }

        /**
         * Uses the current time in whole seconds, for example 1234567890123 ms gives 1234567890.
         * The same value is sent as the timestamp string next to the key pair.
         */
        override fun requestH5SecureKey() {
            binding?.apply {
                val time = (System.currentTimeMillis() / 1000).toInt()
                val h5SecureKey = genSecureKeys(time)
                val result = AppCallJsData(
                    "setRequestSignatureInfo", mapOf(
                        "secretId" to (h5SecureKey?.getOrNull(0) ?: ""),
                        "secretKey" to (h5SecureKey?.getOrNull(1) ?: ""),
                        "timestamp" to (time.toString()),
                    )
                )
                appCallJs3(webview, "appCallJS", GsonUtils.toJson(result))
            }
        }

        /**
         * Sends session data from getSessionStorageJson to the page and then notifies the caller.
         * Both steps are skipped before binding.
         */
        override fun requestNewSessionStorage() {
            Logger2.info(
                TAG,
                "requestNewSessionStorage"
            )
            binding?.let {
                val json = getSessionStorageJson()
                AppJsCallbackUtils.callAppJs(it.webview.getWebView(), json)
                callback?.requestNewSessionStorage()
            }
        }

        /**
         * Dismisses, then confirms the share through ConfigDeviceApi. A missing id or nickname is
         * passed as an empty string. Nothing happens if the activity is gone or the service is
         * absent.
         */
        override fun confirmShare(id: String?, nickName: String?) {
            super.confirmShare(id, nickName)

            dismiss()
            getActivity()?.let {
                ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                    ?.confirmShare(it, id.orEmpty(), nickName.orEmpty(), true)
            }
        }

        override fun openWebView(url: String?) {
            super.openWebView(url)
            Logger2.info(TAG, "openWebView:$url")
            dismiss()
            callback?.openWebView(url)
        }

        override fun onValidationFinish(result: ValidationResult) {
            callback?.onValidationFinish(result)
            dismiss()
        }

        /**
         * Parses the payload into ShowDialogMsgBean and acts only on the saveImage type. Other
         * types, and payloads that fail to parse, fall through the when with no effect.
         */
        override fun showDialog(jsonObject: JSONObject?) {
            super.showDialog(jsonObject)
            if (jsonObject == null) {
                Logger2.error(TAG, "showDialog(..), jsonObject == null")
                return
            }

            val jsonStr = jsonObject.toString()
            Logger2.debug(TAG, "showDialog(..), jsonStr == $jsonStr")
            val bean = GsonUtils.parseJson(jsonStr, ShowDialogMsgBean::class.java)
            when (bean?.dialogType) {
                // 保存照片
                "saveImage" -> {
                    if (bean == null || !ActivityUtils.isActivityValid(getActivity())) {
                        return
                    }
                    // Runs on the UI thread. Without write storage permission it only requests the
                    // permission and returns, so the page has to ask again afterwards.
                    getActivity()?.runOnUiThread {
                        val status = PermissionUtils.hasWriteStoragePermissionActivity(getActivity())
                        if (!status) {
                            PermissionUtils.requestReadWriteStorage(getActivity(), 1003, null)
                            return@runOnUiThread
                        }

                        val saveImagePopWindow = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                                ?.newSaveImagePopWindow(getActivity(), bean.url)
                        // The popup is anchored to the bottom of the web view.
                        saveImagePopWindow?.showAtLocation(binding?.webview, Gravity.BOTTOM, 0, 0)
                    }
                }
            }
        }

        override fun showIcon(i: Int) {
            super.showIcon(i)
        }
    }

    /**
     * Prefers a fresh build so that orientation and the device list are current. It falls back to
     * the cached lazy value only when the weak reference has been cleared.
     */
    private fun getSessionStorageJson(): String {
        val activity = getActivity() ?: return sessionStorageJson.value
        return buildSessionStorage(activity = activity)
    }

    /**
     * Sets mesgContent.frontDebugMode to 1 when the plugin service reports front debug, and to 0
     * otherwise or when the service is absent. If the text is not JSON or has no mesgContent
     * object, the exception is caught and the input is returned unchanged.
     */
    fun addFrontDebugMode(text: String): String {
        try {
            val jsonObj = JSONObject(text)
            val mesgContent = jsonObj.getJSONObject("mesgContent")
            val inputValue = ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getFrontDebug() == true
            // 将布尔值转换为 1 或 0
            val frontDebugToNumber = if (inputValue) 1 else 0
            Logger2.info(
                TAG,
                "inputValue:$inputValue"
            )
            mesgContent.put("frontDebugMode", frontDebugToNumber)
            return jsonObj.toString()
        } catch (e: Exception) {
            Logger2.error(TAG, "setDebugMode error:" + e.message)
            return text
        }
    }

    /**
     * Methods marked JavascriptInterface are called on a WebView background thread. For that
     * reason closeDialog posts dismiss to the main dispatcher in the activity's lifecycle scope,
     * and nothing runs once that scope is cancelled.
     */
    inner class JSCallNative {
        @JavascriptInterface
        fun closeDialog() {
            lifecycleScope.launch(Dispatchers.Main) {
                dismiss()
            }
        }
    }

    /**
     * Built once per instance in VIEW mode with this object as the custom view. DialogX calls
     * onBind when the view is created.
     */
    private val dialogX = CustomDialog.build()
        .setDialogImplMode(DialogX.IMPL_MODE.VIEW)
        .setFullScreen(true)
        .setCustomView(this)
        .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog?>() {
            override fun onShow(dialog: CustomDialog?) {
                activity?.addOnConfigurationChangedListener(configListener)
            }

            // The listener is removed before the web view is released, so later configuration
            // changes no longer drive a released view.
            override fun onDismiss(dialog2: CustomDialog?) {
                activity?.removeOnConfigurationChangedListener(configListener)
                onDismissAction.invoke()
                binding?.webview?.releaseWebView()
            }
        })

    /**
     * Shows the dialog on the weakly held activity and reports the open event. Returns this so the
     * call can be chained.
     */
    fun showDialog2(): FullScreenWebViewDialog {
        dialogX.show(getActivity())
        WebViewSaReporter.reportOpenWebView(url, WebViewType.POPUP)
        return this
    }

    /**
     * Guarded by isShow, so after the first dismiss any further requests, for example from both
     * the bridge and a callback, do nothing.
     */
    fun dismiss() {
        if (dialogX.isShow()) {
            dialogX.dismiss()
        }
    }

    /**
     * Calls a global JS function with data inside single quotes. For example, appCallJS with data
     * {"a":1} evaluates appCallJS('{"a":1}').
     */
    fun appCallJs3(webView: CommonWebView, functionName: String, data: String) {
        // data can hold signing keys; log its length only
        Logger2.verbose(
            TAG,
            "appCallJs(functionName, data), functionName = $functionName, data length = ${data.length}"
        )

        webView.evaluateJavascript(functionName + "('" + data + "')") { value ->
            Logger2.debug(
                TAG,
                "appCallJs(functionName = $functionName), receive value: $value"
            )
        }
    }

    /**
     * Sets the string as the URL of an AppUpdateResult and starts the download through
     * AppUpdateUtilsApi. An empty string or a missing activity is logged and ignored, and an
     * absent service does nothing.
     */
    fun downloadApk(json: String?, activity: Activity?) {
        if (TextUtils.isEmpty(json) || activity == null) {
            Logger2.error(
                TAG,
                "downloadApk: url = $json, activity = $activity"
            )
            return
        }

        val result = AppUpdateResult()
        result.setURL(json)

        ServiceLocator.getInstance().getService(AppUpdateUtilsApi::class.java)
            ?.startDownload(activity, result)
    }

    /**
     * binding must be set before setupViews and loadWebPage, because both of them work through it.
     */
    override fun onBind(dialog: CustomDialog?, v: View) {
        this.binding = PrinodexDialogEquityOptWebviewBinding.bind(v)

        setupViews()
        doNothingInit()
        loadWebPage()
    }

    companion object {
        private const val TAG: String = "FullScreenWebViewDialog"
    }
}
