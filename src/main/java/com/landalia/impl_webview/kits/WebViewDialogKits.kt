/*
 * Shows a web page in a popup dialog and connects the page's loading events and JavaScript bridge
 * calls back to the caller. showWebDialogWithDevice builds a sessionStorage JSON payload and
 * passes it to showWebDialogSafely. That method wraps showWebDialog2, which checks the activity
 * and url, adds frontDebugMode to the payload, shows the dialog and waits for its WebView before
 * configuring it. WebViewLoadCallback reopens the dialog on load errors, limited by the shared
 * loadCount, and reveals the dialog once progress reaches 80. WebViewJsCallbackHandler answers
 * page requests, mostly by dismissing the dialog and forwarding the call to the caller's
 * WebViewJsCallback.
 */
package com.landalia.impl_webview.kits

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.webview.WebViewErrorReporter
import app.webview.WebViewSaReporter
import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.impl_webview.entity.AppCallJsData
import com.landalia.impl_webview.sa.WebViewType
import com.landalia.impl_webview.show_dialog_msg_bean.ShowDialogMsgBean
import com.landalia.impl_webview.utils.AppJsCallbackUtils
import com.landalia.impl_webview.utils.WebSessionUtils
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.lib_permission.PermissionUtils
import com.landalia.res_shared.R
import com.landalia.widget_webview.dialog.WebViewDialog
import com.landalia.widget_webview.entity.ValidationResult
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl
import com.landalia.widget_webview.jsinterface.WebViewJsCallback
import com.landalia.widget_webview.webview.CommonWebView
import com.landalia.widget_webview.webview.WebViewCallbackImpl
import com.cydara.entity.AppUpdateResult
import com.prinodex.component_modules.api_plugin.IPluginApi
import org.json.JSONObject
import logging.Logger2
import activity.ActivityUtils
import com.landalia.api_shell.api.IAppShellApi
import java.util.LinkedHashMap

class WebViewDialogKits {

    companion object {

        /**
         * Logs the value the WebView passes to the evaluateJavascript result callback of
         * appCallJs2.
         */
        private fun onAppCallJsResult(functionName: String, value: String?) {
            Logger2.info(
                "WebViewDialogKits",
                "appCallJs(functionName = $functionName, data), receive value: $value"
            )
        }
    }

    /**
     * Retry counter shared by every WebViewLoadCallback created from this instance. Only the
     * give-up branch of onError resets it, so errors from earlier dialogs shown by the same
     * instance still count toward the limit.
     */
    private var loadCount = 1

    /**
     * Returns the payload with mesgContent.frontDebugMode set to 1 or 0, taken from the plugin
     * service and false if that service is absent. For example, {"mesgContent":{}} with debug on
     * becomes {"mesgContent":{"frontDebugMode":1}}. A null or malformed payload, or one without a
     * mesgContent object, fails in the try block and is returned unchanged.
     */
    fun setDebugMode(sessionParams: String?): String? {
        try {
            val jsonObject = JSONObject(sessionParams)
            val mesgContent = jsonObject.getJSONObject("mesgContent")
            // 设置前端的debugmode
            val frontDebug = ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getFrontDebug() ?: false
            Logger2.debug("WebViewDialogKits", "inputValue:$frontDebug")
            mesgContent.put("frontDebugMode", if (frontDebug) 1 else 0)
            return jsonObject.toString()
        } catch (e: Exception) {
            Logger2.error("WebViewDialogKits", "setDebugMode error:${e.message}")
            return sessionParams
        }
    }

    fun openUri(context: Context, url: String) {
        OpenWithBrowserKits.openUrlBySystemWebView(context, Uri.parse(url))
    }

    /**
     * Returns whatever the P2P algorithm produces for this second-based timestamp.
     * requestH5SecureKey reads element 0 as secretId and element 1 as secretKey, and tolerates a
     * null or short array.
     */
    fun genH5SecureKey2(time: Int): Array<String>? {
        return IoTVideoInitializer.getP2pAlgorithm().genH5SecureKey(time)
    }

    /**
     * Runs functionName('data') in the page, with data placed verbatim between single quotes so it
     * arrives as one string argument. The result is only logged.
     */
    fun appCallJs2(webView: CommonWebView, functionName: String, data: String) {
        Logger2.verbose(
            "WebViewDialogKits",
            "appCallJs(functionName, data), " +
                    "functionName = $functionName"
        )
        webView.evaluateJavascript("$functionName('$data')") { value ->
            onAppCallJsResult(functionName, value)
        }
    }

    /**
     * An empty url or a null activity is logged and ignored. Otherwise the url is wrapped in an
     * AppUpdateResult for the update service, and nothing happens if that service is not
     * registered.
     */
    fun downloadApk(url: String?, activity: Activity?) {
        if (TextUtils.isEmpty(url) || activity == null) {
            Logger2.error(
                "WebViewDialogKits",
                "downloadApk: url = $url, activity = $activity"
            )
            return
        }
        val appUpdateResult = AppUpdateResult()
        appUpdateResult.setURL(url)
        ServiceLocator.getInstance().getService(AppUpdateUtilsApi::class.java)?.startDownload(activity, appUpdateResult)
    }

    /**
     * Null-safe dismissal that skips dialogs already hidden. The JS handlers and the retry path
     * all go through it before notifying the caller.
     */
    fun dismissDialog(dialog: WebViewDialog?) {
        dialog?.apply {
            if (!isHidden) {
                dismiss()
            }
        }
    }

    /**
     * Same contract as showWebDialog2, except that an exception thrown during that call is logged
     * and reported as false instead of propagating.
     */
    fun showWebDialogSafely(
        activity: FragmentActivity?,
        width: Int,
        height: Int,
        url: String?,
        currentDevice: String?,
        sessionParams: String?,
        entrySource: String?,
        webViewJsCallback: WebViewJsCallback?
    ): Boolean {
        try {
            return showWebDialog2(
                activity,
                width,
                height,
                url,
                currentDevice,
                sessionParams,
                entrySource,
                webViewJsCallback
            )
        } catch (e: Exception) {
            Logger2.error("WebViewDialogKits", "showWebDialog(..), e = ${e.message}")
            return false
        }
    }

    /**
     * Returns false for a null or unusable activity or an empty url, and true once the dialog has
     * been shown. True does not mean the page has loaded; loading starts only after the dialog's
     * WebView is initialized.
     */
    fun showWebDialog2(
        activity: FragmentActivity?,
        width: Int,
        height: Int,
        url: String?,
        currentDevice: String?,
        sessionParams: String?,
        entrySource: String?,
        webViewJsCallback: WebViewJsCallback?
    ): Boolean {
        if (activity == null) {
            Logger2.error(
                "WebViewDialogKits",
                "showWebDialog(..), activity is null, so return false"
            )
            return false
        }
        if (!ActivityUtils.isActivityValid(activity)) {
            Logger2.error(
                "WebViewDialogKits",
                "showWebDialog(..), activity is not usable, so return false"
            )
            return false
        }
        if (TextUtils.isEmpty(url)) {
            Logger2.error("WebViewDialogKits", "showWebDialog(..), url is null, so return false")
            return false
        }
        Logger2.info(
            "WebViewDialogKits",
            "showWebDialog(..), activity = $activity, " +
                    "width = $width, " +
                    "height = $height, " +
                    "url = $url, " +
                    "currentDevice = $currentDevice, " +
                    "sessionParams = $sessionParams"
        )

        // Computed once and then reused by load retries and by requestNewSessionStorage, so the
        // page always receives the same debug-augmented payload.
        val realParams = setDebugMode(sessionParams)
        Logger2.info("WebViewDialogKits", "showWebDialog(..), realParams = $realParams")
        val webViewDialog = WebViewDialog()
        webViewDialog.setPlayAnimate(false)
        webViewDialog.setCancelable(false)
        // Runs on every dismissal, including the dismissal performed by a retry in onError, so the
        // caller may see dialogDismiss more than once for one request.
        webViewDialog.setOnDismissListener {
            webViewJsCallback?.dialogDismiss()
        }
        // The dialog's own close action dismisses the dialog and also tells the caller close.
        webViewDialog.setListener {
            dismissDialog(webViewDialog)
            webViewJsCallback?.close()
        }
        webViewDialog.show(activity, "webview_dialog")
        // The !! cannot fail here, because TextUtils.isEmpty already returned false for a null
        // url.
        WebViewSaReporter.reportOpenWebView(url!!, WebViewType.POPUP)
        // Window sizing, callbacks and loading are deferred until the dialog supplies its
        // CommonWebView.
        webViewDialog.setWebViewInitListener { webView ->
            setupWebDialog(
                webViewDialog,
                width,
                height,
                url,
                activity,
                currentDevice,
                entrySource,
                webViewJsCallback,
                realParams,
                webView
            )
        }
        return true
    }

    /**
     * Sizes and centres the dialog window and attaches the load and JS callbacks before loadUrl,
     * so events from this load reach them. It requires the dialog to have a window by the time the
     * init listener fires.
     */
    private fun setupWebDialog(
        webViewDialog: WebViewDialog,
        width: Int,
        height: Int,
        url: String,
        activity: FragmentActivity,
        currentDevice: String?,
        entrySource: String?,
        webViewJsCallback: WebViewJsCallback?,
        realParams: String?,
        webView: CommonWebView
    ) {
        val attributes = webViewDialog.window!!.attributes
        // width and height go straight into the window layout parameters without conversion.
        attributes.width = width
        attributes.height = height
        attributes.gravity = Gravity.CENTER
        webViewDialog.window!!.setBackgroundDrawableResource(R.color.B1)
        webView.setWebViewCallback(
            WebViewLoadCallback(
                activity,
                webView,
                currentDevice,
                entrySource,
                webViewDialog,
                webViewJsCallback,
                this,
                width,
                height,
                url,
                realParams,
                WebViewErrorReporter(WebViewType.POPUP)
            )
        ).setCommonJSCallback(
            WebViewJsCallbackHandler(
                this,
                webViewDialog,
                webViewJsCallback,
                activity,
                webView,
                realParams
            )
        )
        webViewDialog.loadUrl(url)
    }

    /**
     * When currentDevice is set, the id is converted to device JSON, and that JSON (not the id) is
     * passed on as currentDevice together with the device list. Otherwise the payload holds only
     * entrySource and currentDevice is passed as "".
     */
    fun showWebDialogWithDevice(
        activity: FragmentActivity?,
        width: Int,
        height: Int,
        url: String?,
        currentDevice: String?,
        entrySource: String?,
        webViewJsCallback: WebViewJsCallback?
    ): Boolean {
        val realParams: String
        if (!TextUtils.isEmpty(currentDevice)) {
            val deviceJson = AppJsCallbackUtils.toDeviceJsonById(currentDevice)
            val deviceBean = GsonKit.fromJson(
                deviceJson,
                AppCallJsData.MessageContent.CurrentDevice::class.java
            )
            val messageContent =
                AppCallJsData.MessageContent(deviceBean, AppJsCallbackUtils.getDeviceList())
            messageContent.entrySource = entrySource
            val appCallJsData = AppCallJsData("sessionStorage", messageContent)
            val json = GsonUtils.toJson(appCallJsData)
            // A null json or deviceJson throws at !! here, before showWebDialogSafely's catch can
            // apply.
            realParams = json!!
            return showWebDialogSafely(
                activity,
                width,
                height,
                url,
                deviceJson!!,
                realParams,
                entrySource,
                webViewJsCallback
            )
        }
        val messageContent = AppCallJsData.MessageContent()
        val appCallJsData = AppCallJsData("sessionStorage", messageContent)
        messageContent.entrySource = entrySource
        realParams = GsonUtils.toJson(appCallJsData)!!
        return showWebDialogSafely(
            activity,
            width,
            height,
            url,
            "",
            realParams,
            entrySource,
            webViewJsCallback
        )

    }

    /**
     * Carries every argument of the original showWebDialog2 call, so that a failed load can reopen
     * an identical dialog through the shared WebViewDialogKits.
     */
    class WebViewLoadCallback(
        private val activity: FragmentActivity,
        private val webView: CommonWebView,
        private val currentDevice: String?,
        private val entrySource: String?,
        private val webViewDialog: WebViewDialog,
        private val webViewJsCallback: WebViewJsCallback?,
        private val webViewDialogKits: WebViewDialogKits,
        private val width: Int,
        private val height: Int,
        private val url: String,
        private val realParams: String?,
        errorReporter: WebViewErrorReporter?
    ) : WebViewCallbackImpl(errorReporter) {


        companion object {

            private fun logEvaluatedJs(value: String?) {
                Logger2.debug("WebViewDialogKits", "evaluateJavascript:$value")
            }
        }


        override fun onError(
            currentWebView: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onError(currentWebView, request, error)
            // Counts this error before the limit check below.
            webViewDialogKits.loadCount++
            val url = request?.url
            val method = request?.method
            val errorCode = error?.errorCode
            val description = error?.description
            val requestHeaders = request?.requestHeaders
            Logger2.error(
                "WebViewDialogKits",
                "onError\n" +
                        "  currentUrl:$currentWebView" +
                        "  url: $url\n" +
                        "  method: $method\n" +
                        "  errorCode: $errorCode\n" +
                        "  description: $description\n" +
                        "  requestHeaders: $requestHeaders"
            )
            // Starting from 1, the first error makes the count 2 and the second makes it 3, and
            // both retry. The third error makes it 4, which gives up and resets the count. So one
            // chain reopens the dialog at most twice.
            if (webViewDialogKits.loadCount <= 3) {
                Logger2.debug("WebViewDialogKits", "reload webView")
                webViewDialogKits.dismissDialog(webViewDialog)
                // Retries with this.url, the page originally requested, not the url of the failing
                // resource held in the local val. Each retry builds a new dialog and new
                // callbacks.
                webViewDialogKits.showWebDialog2(
                    activity,
                    width,
                    height,
                    this.url,
                    currentDevice,
                    realParams,
                    entrySource,
                    webViewJsCallback
                )
                return
            }
            Logger2.debug("WebViewDialogKits", "loadCount more than maxCount")
            // Resets the count so the next dialog gets a fresh budget. The failed dialog is left
            // open.
            webViewDialogKits.loadCount = 1
        }

        /**
         * The session script, built from the device, entrySource and current orientation, is
         * injected again on every progress update, not once per load.
         */
        override fun onProgressChange(view: WebView?, newProgress: Int) {
            super.onProgressChange(view, newProgress)
            Logger2.debug("WebViewDialogKits", "webView load progress:$newProgress")
            val landscape =
                activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val aiDefinitionApi = ServiceLocator.getInstance()
                .getService(IAIDefinitionApi::class.java)
            webView.evaluateJavascript(
                WebSessionUtils.buildSessionScript(
                    null, null, null, currentDevice, null, null, entrySource, null, landscape
                )
            ) { value ->
                logEvaluatedJs(value)
            }
            // Every update at 80 or above, such as 80, 90 and 100, repeats the reveal and calls
            // dialogShow again, as long as the activity is still valid.
            if (newProgress >= 80) {
                if (ActivityUtils.isActivityValid(activity)) {
                    webViewDialog.prepareToShow()
                    webViewDialog.showIfReady()
                    webViewJsCallback?.dialogShow()
                }
            }
        }

    }

    /**
     * Bridges calls from the page. Most handlers dismiss the dialog through dismissDialog and then
     * forward to the caller's callback.
     */
    class WebViewJsCallbackHandler(
        private val webViewDialogKits: WebViewDialogKits,
        private val webViewDialog: WebViewDialog,
        private val webViewJsCallback: WebViewJsCallback?,
        private val activity: FragmentActivity,
        private val webView: CommonWebView,
        private val realParams: String?,
    ) : WebViewJSCallbackImpl() {


        companion object {

            /**
             * Without write-storage permission, this only requests read/write storage with request
             * code 1003 and returns, so no popup appears on that call. With permission, it anchors
             * the save-image popup for the bean's url at the bottom of the WebView.
             */
            private fun showSaveImagePopup(
                realActivity: FragmentActivity,
                showDialogMsgBean: ShowDialogMsgBean,
                webView: CommonWebView
            ) {
                if (!PermissionUtils.hasWriteStoragePermissionActivity(
                        realActivity
                    )
                ) {
                    PermissionUtils.requestReadWriteStorage(
                        realActivity,
                        1003,
                        null
                    )
                } else {
                    ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.newSaveImagePopWindow(
                        realActivity,
                        showDialogMsgBean.url
                    )?.showAtLocation(
                        webView,
                        Gravity.BOTTOM,
                        0,
                        0
                    )
                }
            }
        }

        override fun openInBrowser(url: String?) {
            super.openInBrowser(url)
            url?.let {
                webViewDialogKits.openUri(activity, it)
            }
            
        }

        /**
         * Forwards the result first, then dismisses directly without the isHidden check that
         * dismissDialog makes.
         */
        override fun onValidationFinish(result: ValidationResult) {
            webViewJsCallback?.onValidationFinish(result)
            webViewDialog.dismiss()
        }

        /**
         * Dismisses before handing the share to the config service, which receives null ids as
         * empty strings.
         */
        override fun confirmShare(deviceId: String?, cid: String?) {
            super.confirmShare(deviceId, cid)
            webViewDialog.dismiss()
            if (activity != null) {
                ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                    ?.confirmShare(activity, deviceId.orEmpty(), cid.orEmpty(), true)
            }
        }

        override fun gUpdateVCloud(newCvrInfo: String?) {
            webViewDialogKits.dismissDialog(webViewDialog)
            webViewJsCallback?.gUpdateVCloud(newCvrInfo)
        }

        override fun deviceUpdateNotRemind() {
            Logger2.debug("WebViewDialogKits", "deviceUpdateNotRemind")
            webViewDialogKits.dismissDialog(webViewDialog)
            webViewJsCallback?.deviceUpdateNotRemind()
        }

        /**
         * Only dialogType "saveImage" is handled. A null object, an unparsable one or any other
         * type is ignored.
         */
        override fun showDialog(jsonObject: JSONObject?) {
            super.showDialog(jsonObject)
            if (jsonObject == null) {
                Logger2.error("WebViewDialogKits", "showDialog(..), jsonObject == null")
                return
            }
            val jsonStr = jsonObject.toString()
            Logger2.info("WebViewDialogKits", "showDialog(..), jsonStr == $jsonStr")
            val showDialogMsgBean =
                GsonUtils.parseJson(jsonStr, ShowDialogMsgBean::class.java)
            if (showDialogMsgBean == null) {
                return
            }
            if (TextUtils.equals(showDialogMsgBean.dialogType, "saveImage")) {
                if (ActivityUtils.isActivityValid(activity)) {
                    if (activity != null) {
                        // Posted with runOnUiThread so that the permission request or popup runs
                        // on the UI thread, whichever thread delivered the bridge call.
                        activity.runOnUiThread {
                            showSaveImagePopup(
                                activity,
                                showDialogMsgBean,
                                webView
                            )
                        }
                    }
                }
            }
        }

        override fun requestNewSessionStorage() {
            Logger2.debug("WebViewDialogKits", "requestNewSessionStorage")
            // Resends the stored payload to the page before notifying the caller.
            AppJsCallbackUtils.callAppJs(webView.getWebView(), realParams)
            webViewJsCallback?.requestNewSessionStorage()
        }

        override fun requestH5SecureKey() {
            // Uses Unix time in whole seconds; for example, 1700000000123 ms becomes 1700000000.
            // The same value is signed and sent as timestamp, so both stay consistent.
            val time = (System.currentTimeMillis() / 1000L).toInt()
            val h5SecureKey2 = webViewDialogKits.genH5SecureKey2(time)
            // A LinkedHashMap keeps the key order secretId, secretKey, timestamp in the JSON. A
            // missing key element becomes "".
            val data = LinkedHashMap<String, String>().apply {
                put("secretId", h5SecureKey2?.getOrNull(0) ?: "")
                put("secretKey", h5SecureKey2?.getOrNull(1) ?: "")
                put("timestamp", time.toString())
            }
            val appCallJsData = AppCallJsData("setRequestSignatureInfo", data)
            val toJson = GsonUtils.toJson(appCallJsData)
            webViewDialogKits.appCallJs2(webView, "appCallJS", toJson)
        }

        override fun deviceUpdate(newCvrInfo: String?) {
            Logger2.debug("WebViewDialogKits", "deviceUpdate")
            webViewDialogKits.dismissDialog(webViewDialog)
            webViewJsCallback?.deviceUpdate(newCvrInfo)
        }

        override fun appUpdate() {
            Logger2.debug("WebViewDialogKits", "appUpdate")
            webViewDialogKits.dismissDialog(webViewDialog)
            webViewJsCallback?.appUpdate()
        }

        override fun rejectNewAgreement() {
            Logger2.debug("WebViewDialogKits", "rejectNewAgreement")
            webViewDialogKits.dismissDialog(webViewDialog)
            webViewJsCallback?.rejectNewAgreement()
        }

        override fun openWebView(url: String?) {
            Logger2.debug("WebViewDialogKits", "openWebView:${url}")
            webViewDialogKits.dismissDialog(webViewDialog)
            webViewJsCallback?.openWebView(url)
        }

        override fun close() {
            Logger2.debug("WebViewDialogKits", "closeWebDialog")
            webViewDialogKits.dismissDialog(webViewDialog)
            webViewJsCallback?.close()
        }

        /**
         * In the test environment the app is restarted through the shell service. Otherwise
         * newCvrInfo is used as the APK download url.
         */
        override fun updateAppVer(newCvrInfo: String?) {
            Logger2.info("WebViewDialogKits", "updateAppVer:$newCvrInfo")
            webViewDialogKits.dismissDialog(webViewDialog)
            if (AppBuildInfo.isTestEnv) {
                ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.restartAppWhenSwitchMode()
            } else {
                webViewDialogKits.downloadApk(newCvrInfo, activity)
            }
        }

        override fun showIcon(showClose: Int) {
            super.showIcon(showClose)
            // Only 1 shows the close button; any other value hides it.
            val visible = 1 == showClose
            webViewDialog.visibleClose(visible)
        }

    }

}
