/*
 * Hosts a web page in a fragment and links it to native features. The page asks for work through
 * the view model's JS callback, and initLiveData observes the view model's LiveData events and
 * turns them into payments, sharing, device screens, dialogs and replies to the page. Setup runs
 * in a fixed order: onPreViewCreate reads the arguments, rewrites url and builds the session
 * script and the handler, then initView loads url. Native code reaches the page through appCallJs
 * and appCallJSWithReturn; the second has a two-second timeout that handleMsg delivers. Payment
 * state (isHaveInPay, payResultUrl, contact) steers what back, resume and destroy do.
 */
package com.landalia.impl_webview.ui.fragment

import app.pay3.GoogleWebPayLauncherFactory
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope

import com.landalia.api_backstage_task.api.AppUpdateUtilsApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.api.ISyncDevTaskApi
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.api_monitor_playback.api.IIotPlaybackCompoApi
import com.landalia.api_operation.api.IThirdPointsMgrApi
import com.landalia.api_operation.coins.ICoinsDialogApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.contact.Contact
import com.landalia.impl_webview.R
import com.landalia.impl_webview.databinding.FragmentWebViewBinding
import com.landalia.impl_webview.entity.AppCallJsData
import com.landalia.impl_webview.entity.js_param.CloseWebParam
import com.landalia.impl_webview.entity.js_return.CloseJSReturnValue
import com.landalia.impl_webview.kits.OpenWebViewKits
import com.landalia.impl_webview.utils.AppJsCallbackUtils
import com.landalia.impl_webview.mmkv.WebViewSPUtils
import com.landalia.impl_webview.show_dialog_msg_bean.ShowDialogMsgBean
import com.landalia.impl_webview.ui.activity.WebViewActivity
import com.landalia.impl_webview.vm.WebViewModel
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_permission.PermissionUtils
import com.landalia.t_saas.bean.http.CardInfo
import com.landalia.widget_webview.entity.CustomTitleBar
import com.landalia.widget_webview.entity.CustomTitlebarIcon
import com.landalia.widget_webview.webview.NetErrorConfig
import com.landalia.widget_webview.webview.WebViewCallbackImpl
import com.cydara.entity.AppUpdateResult
import com.cydara.entity.HttpMode
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.fenrevo.iotvideo.utils.JSONUtils

import httpconfig.HttpConfig
import errors.ErrorCodeUtils
import thirdapp.AppInstallUtils
import dialog.confirm2.ConfirmDialog
import ui.savepic.SaveImagePopWindow
import app.coins.CoinsCallback
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.lib_saas.utils.IoTDeviceUtils
import com.landalia.api_webview.entity.ConfigNetData
import com.landalia.api_webview.entity.VideoParam
import com.landalia.compo_api_user_center.wechat.api.IWeChatApi
import app.webpage.PageCallback

import activity.ActivityUtils
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.timer.WeakMessageHandler
import app.toast.Toaster
import app.ui2.ResourceUtils
import com.google.gson.Gson
import com.landalia.lib_json_kit.GsonUtils
import logging.Logger2
import text.StringFormatter
import util.pkg.PackageUtils
import wxapi.WxMiniProgramHelper

import org.json.JSONObject

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements MessageCallback2 so the weak handler can deliver the JS-return timeout to handleMsg.
 * A host registers one FragmentWebCallback through addCallback to receive progress, title, URL and
 * title-bar changes, and calls handleBackView on back presses.
 */
class WebViewFragment : ABaseMVVMDBFragment<FragmentWebViewBinding, WebViewModel>(),
    WeakMessageHandler.MessageCallback2 {

    /**
     * Start address taken from the arguments. onPreViewCreate may swap it for an interest or pay
     * URL, and qiyuOverride may replace it. needGoBack, isAppPage and every substring test compare
     * against this field, not against the page currently shown.
     */
    private var url: String = ""

    /**
     * JavaScript source from the view model, evaluated on each progress tick while an app page is
     * shown. It is lateinit, so onPreViewCreate must set it before the first load, or the progress
     * callback throws.
     */
    private lateinit var session: String

    /**
     * JSON form of the session, sent through appCallJS when the page raises a session request; it
     * is set together with session.
     */
    private lateinit var sessionJson: String

    /**
     * Created in onPreViewCreate. Until then appCallJSWithReturn posts no timeout, so its listener
     * runs only if the page answers.
     */
    private var weakHandler: WeakMessageHandler? = null

    /**
     * Device looked up from the device-id argument. It is null when no id was given, which turns
     * off the pay-result reload in onResume and makes a back press on a pay-result page finish the
     * activity.
     */
    private var contact: Contact? = null
    /**
     * Set whenever the user leaves for a payment or starts one. onResume uses it to reload the
     * result page, and onDestroy uses it to refresh value-added state.
     */
    private var isHaveInPay = false
    /**
     * Set only in debug HTTP mode and null otherwise, which turns off every pay-result branch in
     * clickBackClose, onResume and shouldOverrideUrlLoading.
     */
    private var payResultUrl: String? = null
    /**
     * Last order string given to aliPay, kept so the payment can be retried when the permission
     * request returns.
     */
    private var orderInfo: String? = null

    /**
     * Raised when the page's back history must be dropped. The next load that reaches
     * LOAD_WEB_SUCCESS clears the history and lowers the flag again.
     */
    private var isJsCallOpen: Boolean = false

    /**
     * Looked up again from the service locator on each read, so every URL built from it is null
     * when IDebugApi is not registered.
     */
    private val webUrls get() = ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.getWebServerUrl()

    /**
     * Set only by newReadyInstance, right after the fragment is constructed, and handed to the
     * view model in onPreViewCreate.
     */
    private var readyData: ConfigNetData? = null
    private var readyCallback: PageCallback? = null

    /**
     * Collects the device ids from the value-added service API and asks the same API to refresh
     * their service state. Nothing happens when the API is absent.
     */
    private fun loadPermission() {
        ServiceLocator
            .getInstance()
            .getApi(IDevVasAndCloudApi::class.java)
            ?.let {
                it.getDeviceIdsStr().run {
                    ServiceLocator
                        .getInstance()
                        .getApi(IDevVasAndCloudApi::class.java)
                        ?.updateDevVasState(
                            this,
                            null
                        )
                }
            }
    }

    /**
     * Decides what a back press does once the page has allowed closing. A pay-result page is the
     * exact payResultUrl, or any URL that holds both "4g" and "payresult". On such a page, a known
     * device causes a reload, and with no device the activity closes. Any other page steps back in
     * history unless it is a start page. Example: on payResultUrl, a contact with vasAccessWay
     * true reloads the pay URL, and one with false reloads the notice URL.
     */
    private fun clickBackClose() {
        if (mViewBinding.cwvWebview != null) {
            val currentWebUrl: String? = mViewBinding.cwvWebview.getWebUrl()
            Logger2.debug(TAG, "currentWebUrl:$currentWebUrl\n,payResultUrl:$payResultUrl")
            Logger2.debug(
                TAG,
                "isFirstLoadUrl:" + needGoBack(currentWebUrl) + "，“goOnUrl:" + url
            )
            var isPayResultPage = false
            // 付款页面
            if (payResultUrl != null) {
                if (payResultUrl == currentWebUrl) {
                    isPayResultPage = true
                } else if (currentWebUrl != null &&
                    currentWebUrl.contains("4g") &&
                    currentWebUrl.contains("payresult")
                ) {
                    isPayResultPage = true
                }
            }
            if (isPayResultPage) {
                if (contact != null) {
                    if (payResultUrl == currentWebUrl) {
                        val homeUrl = if (contact!!.vasAccessWay) webUrls?.getPayUrl() else webUrls?.getNoticeUrl()
                        homeUrl?.let { reloadUrl(it) }
                    } else {
                        reloadUrl(url)
                    }
                } else {
                    hideAllInputMethod()
                    activity?.finish()
                }
            } else {
                // needGoBack is true on the pay, tutorial or start URL, so back from those pages
                // finishes the activity even when history exists.
                if (mViewBinding.cwvWebview.canGoBack() && !needGoBack(currentWebUrl)) {
                    Logger2.debug(TAG, "webView goBack")
                    mViewBinding.cwvWebview.goBack()
                } else {
                    hideAllInputMethod()
                    activity?.finish()
                }
            }
        }
    }

    /**
     * True only for a known device that IoTDeviceUtils does not class as IoT; a null contact gives
     * false.
     */
    private fun isGDevice(): Boolean = contact?.let {
        !IoTDeviceUtils.isIoTDevice(it)
    } ?: false

    /**
     * Tests whether a page is on a host the app serves. Its host is compared, ignoring case, with
     * the hosts of url, payResultUrl and the pay and tutorial URLs; null or empty entries are
     * skipped. Example: a page on A.example matches a start url on a.example. A null or empty page
     * URL is never an app page.
     */
    private fun isAppPage(pageUrl: String?): Boolean {
        if (pageUrl.isNullOrEmpty()) return false
        val pageHost = Uri.parse(pageUrl).host
        return listOf<String?>(url, payResultUrl, webUrls?.getPayUrl(), webUrls?.getTutorialUrl()).any {
            !it.isNullOrEmpty() && pageHost.equals(Uri.parse(it).host, true)
        }
    }


    /**
     * Receives WebView events from the custom web view and forwards most of them to fgWebCallback.
     * It reads mViewBinding, so events can only arrive after initView has attached it.
     */
    private val webViewCallback: WebViewCallbackImpl = object : WebViewCallbackImpl() {
        override fun onProgressChange(view: WebView?, newProgress: Int) {
            Logger2.debug(TAG, "onProgressChanged:$newProgress")
            val currentUrl = mViewBinding.cwvWebview.getWebUrl()
            // On the survey host, script hides two page elements on each progress tick. On app
            // pages the session script is injected instead, so the page receives it again on every
            // tick of every load.
            if (currentUrl?.contains("www.wjx.top") == true) {
                mViewBinding.cwvWebview.evaluateJavascript(
                    "document.getElementById(\"toptitle\").style.display = \"none\";" +
                            "document.getElementById(\"divAward\").style.display = \"none\";"
                ) { value ->
                    Logger2.debug(
                        TAG,
                        "wjx evaluateJavascript:$value"
                    )
                }
            } else if (isAppPage(currentUrl)) {
                mViewBinding.cwvWebview.evaluateJavascript(session) { value ->
                    Logger2.debug(
                        TAG,
                        "onReceiveValue:$value"
                    )
                }
            }
            // The host sees every tick, whichever branch above ran.
            fgWebCallback?.onProgressChange(newProgress)
            // When a flagged load completes, the earlier entries are dropped, so back can no
            // longer return to them.
            if (LOAD_WEB_SUCCESS == newProgress && isJsCallOpen) {
                mViewBinding.cwvWebview.getWebView()?.clearHistory()
                isJsCallOpen = false
            }
        }

        override fun onWebViewUrl(url: String?) {
            super.onWebViewUrl(url)
            // A null URL is not forwarded to the host.
            url?.let { fgWebCallback?.notifyUrlChange(it) }
        }

        override fun onTitleChange(title: String?) {
            super.onTitleChange(title)
            Logger2.debug(TAG, "webTitle:$title")
            title?.let { fgWebCallback?.onTitleChange(it) }
        }

        // Enters full-screen video. A second request while a video is shown is refused at once by
        // hiding its custom view. Otherwise the video and the landscape back button move into
        // flVideo, the web view is hidden and the activity turns landscape. onQuitFullScreen or
        // the back button undo this.
        override fun onSetFullScreen(view: View?, callback: CustomViewCallback?) {
            super.onSetFullScreen(view, callback)
            if (videoView != null && callback != null) {
                callback.onCustomViewHidden()
                return
            }
            videoView = view
            // flVideo is emptied first so that only the new video and the back button are in it.
            mViewBinding.flVideo.removeAllViews()
            mViewBinding.flVideo.addView(view)
            mViewBinding.flVideo.addView(mViewBinding.rlLandBack)
            mViewBinding.flVideo.visibility = View.VISIBLE
            mViewBinding.flVideo.bringToFront()
            customViewCallback = callback
            mViewBinding.cwvWebview.visibility = View.GONE
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Does nothing unless a video is shown. Otherwise it restores the web view, tells the page
        // its custom view is hidden and returns to portrait.
        override fun onQuitFullScreen() {
            super.onQuitFullScreen()
            if (videoView == null) {
                return
            }
            mViewBinding.cwvWebview.visibility = View.VISIBLE
            videoView = null
            customViewCallback?.onCustomViewHidden()
            mViewBinding.flVideo.removeAllViews()
            mViewBinding.flVideo.visibility = View.GONE
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Keeps the page's callback and opens a system picker for any openable file.
        // onActivityResult answers the callback with the chosen Uri or with null. Returning true
        // tells the WebView the chooser is handled.
        override fun onShowFileChooser(
            webView: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            Logger2.debug(TAG, "onShowFileChooser")
            chooseFileCallback = webView
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            this@WebViewFragment.startActivityForResult(intent, CODE_GALLERY_REQUEST)
            return true
        }

        // Returning true stops the WebView from loading loadUrl. Customer-service addresses are
        // blocked. Payment and tel schemes open externally and mark a payment. mailto opens a mail
        // app, or shows a toast on failure. The pay-result URL is blocked. Example: an alipays
        // link starts an activity and returns true. If no app handles it, the thrown exception is
        // caught and true is still returned.
        override fun shouldOverrideUrlLoading(view: WebView?, loadUrl: String): Boolean {
            Logger2.debug(TAG, "shouldOverrideUrlLoading ,loadUrl=$loadUrl")
            if (TextUtils.isEmpty(loadUrl)) {
                return false
            }
            if (loadUrl.contains(URL_CUSTOM_SERVICE_SYSTEM) ||
                loadUrl.contains(URL_TEST_CUSTOM_SERVICE_SYSTEM)) {
                return true
            }
            // Tested against the fragment's url. The result of qiyuOverride is not used, and false
            // is returned.
            if (url.contains(QIYU_RECHARGE)) {
                this@WebViewFragment.qiyuOverride(view)
                return false
            }
            try {
                if (loadUrl.startsWith(ALI_URL) || loadUrl.startsWith(WEIXIN_URL) || loadUrl.startsWith(
                        TEL_URL
                    )
                ) {
                    Logger2.debug(
                        TAG,
                        "wx ali pay shouldOverrideUrlLoading url：$loadUrl"
                    )
                    isHaveInPay = true
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)))
                    return true
                } else if (loadUrl.startsWith("mailto:")) {
                    try {
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(loadUrl))
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger2.error(TAG, "start send email error:" + e.message)
                        Toaster.showShortMessage("没有邮箱")
                    }
                    return true
                } else {
                    // The mobile pay domain loads inside the WebView but still counts as entering
                    // a payment.
                    if (loadUrl.contains(ALI_PAY_DOMAIN_URL)) {
                        Logger2.debug(TAG, "into ali pay page")
                        isHaveInPay = true
                    }
                    if (payResultUrl == loadUrl) {
                        Logger2.debug(
                            TAG,
                            "shouldOverrideUrlLoading PAY_RESULT url：$loadUrl"
                        )
                        return true
                    }
                }
            } catch (e: Exception) {
                Logger2.debug(
                    TAG,
                    "shouldOverrideUrlLoading error:$e"
                )
                return true
            }
            return false
        }
    }
    private var chooseFileCallback: ValueCallback<Array<Uri>>? = null
    private var fgWebCallback: FragmentWebCallback? = null
    private var videoView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    /**
     * Runs when the two-second timer set by appCallJSWithReturn fires before the page has
     * answered. The listener travels in msg.obj and is called with null.
     */
    override fun handleMsg(msg: Message) {
        if (msg.what == MSG_APP_CALL_JS_RETURN_TIMEOUT) {
            val backListener: (String?) -> Unit = msg.obj as (String?) -> Unit
            backListener(null)
        }
    }

    /**
     * Connects each view-model event to its native action. Events arrive as maps or values keyed
     * by strings the view model fills in. The casts throw if a key is missing or holds another
     * type.
     */
    override fun initLiveData(viewModel: WebViewModel, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        mFgViewModel.oneParamEvent.observe(this) { c ->
            val commandType = c["param_type"] as Int
            switchType(commandType, c)
        }
        // A non-null result, with the update API present, shows the update dialog. Otherwise a new
        // update check starts through httpUpdate.
        mFgViewModel.appUpdateEvent.observe(this) { o ->
            if (o != null) {
                val api = ServiceLocator.getInstance().getApi(AppUpdateUtilsApi::class.java)
                api?.let {
                    it.showUpdateDialog(activity, o as AppUpdateResult)
                    return@observe
                }
            }
            httpUpdate()
        }

        mFgViewModel.shareEvent.observe(this) { c ->
            val url = c["share_url"] as String
            val title = c["share_title"] as String
            val message = c["share_message"] as String
            shareLink(message, title, url)
        }
        // Every payment request first sets isHaveInPay. Ways other than "Ali" and "WX" do nothing
        // more.
        mFgViewModel.payEvent.observe(this) { c ->
            val payWay = c["pay_way"] as String
            val payData = c["pay_data"] as String
            isHaveInPay = true
            if ("Ali" == payWay) {
                aliPay(payData)
            } else if ("WX" == payWay) {
                wxPay(payData)
            }
        }
        mFgViewModel.googlePayEvent.observe(this) { entity ->
            isHaveInPay = true
            // Billing needs a live activity; without one the flag is set but nothing starts.
            val act = activity ?: return@observe
            // The result becomes query parameters on the purchase's result URL, and a null message
            // or id is sent as an empty string, e.g.
            // result=0&resultMessage=&paymentTransactionId=. With no result URL, the page is not
            // reloaded.
            GoogleWebPayLauncherFactory.getWebPayLauncher().startBilling(act, entity) { result ->
                // The page hears the result at the purchase's resultURL, the result in its query (chosen, see the README).
                entity.getResultUrl()?.let { resultUrl ->
                    reloadUrl(Uri.parse(resultUrl).buildUpon()
                        .appendQueryParameter("result", result.getResult().toString())
                        .appendQueryParameter("resultMessage", result.getResultMessage() ?: "")
                        .appendQueryParameter("paymentTransactionId", result.getPaymentTransactionId() ?: "")
                        .build().toString())
                }
            }
        }
        mFgViewModel.openWXProgramEvent.observe(this) { c ->
            WxMiniProgramHelper.launchMiniProgram(
                activity,
                c["mini_Program_Type"] as Int,
                c["user_name"] as String,
                c["path"] as String,
                c["extMsg"] as String
            )
        }
        // Only app pages receive sessionJson; pages on other hosts get nothing.
        mFgViewModel.requestSessionEvent.observe(this) {
            if (isAppPage(mViewBinding.cwvWebview.getWebUrl())) {
                appCallJs(APP_CALL_JS_FUNCTION_NAME, sessionJson)
            }
        }
        // Sends signing data to app pages only. The timestamp is in whole seconds (12,345 ms gives
        // 12), and missing list entries become empty strings.
        mFgViewModel.h5SecureKeyLD.observe(this) {
            if (!isAppPage(mViewBinding.cwvWebview.getWebUrl())) return@observe
            val time = (System.currentTimeMillis() / 1000).toInt()
            val h5SecureKey = mFgViewModel.getH5SignInfo(time)
            val result = AppCallJsData(AppCallJsData.TYPE_ENCRYPT, mapOf(
                "secretId" to (h5SecureKey.getOrNull(0) ?: ""), "secretKey" to (h5SecureKey.getOrNull(1) ?: ""), "timestamp" to time.toString()))
            appCallJs(APP_CALL_JS_FUNCTION_NAME, GsonUtils.toJson(result))
        }
        mFgViewModel.loadAdEvent.observe(this) { fgWebCallback?.loadRewardAd() }
        // Each value is read as a nullable string and passed on; openWebView chooses the branch.
        mFgViewModel.openWebViewEvent.observe(this) { c ->
            val deviceId = c["deviceId"]
            Logger2.debug(
                TAG,
                "openWebViewEvent deviceId:$deviceId"
            )
            openWebView(
                c["deviceId"],
                c["codeType"],
                c["exChangeCode"],
                c["openType"]
            )
        }
        //queryCardEvent
        mFgViewModel.queryCardEvent.observe(this) { o ->
            if (o is String) {
                // A string payload is an error code, which is shown in a toast.
                Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.operator_error, o))
            } else {
                val c = o as HashMap<*, *>
                val deviceId = c["deviceId"] as String
                val cardInfo = c["cardInfo"] as CardInfo?
                val data = cardInfo?.data
                // The card must have both an ICC id and a purchase URL. The purchase page then
                // opens in a new WebViewActivity, started from the application context.
                if (data == null || TextUtils.isEmpty(data.iCCId) || TextUtils.isEmpty(data.purchaseUrl)
                ) {
                    Toaster.showShortResAlt(R.string.device_not_support)
                } else {
                    // !! throws when IFListApi is not registered; the contact found here is only
                    // logged.
                    val contact = ServiceLocator.getInstance()
                        .getApi(IFListApi::class.java)!!.fListInstance.findContact(deviceId)
                    Logger2.debug(
                        TAG,
                        "openContact:$contact,deviceId:$deviceId"
                    )
                    WebViewActivity.startActivityWithUrl(
                        AppBuildInfo.application,
                        data.purchaseUrl,
                        deviceId
                    )
                }
            }

        }

        // Acts only on TRUE with a live activity. With WeChat installed, it asks the WeChat API to
        // follow the account and tells the page it has jumped away. Without WeChat, it shows an
        // error toast.
        mFgViewModel.fellowWechatOfficialAccountEvent.observe(this) { v ->
            if (java.lang.Boolean.TRUE == v && ActivityUtils.isActivityValid(activity)) {
                if (WxMiniProgramHelper.isWeChatInstalled(activity)) {
                    Logger2.debug(
                        TAG,
                        "receive fellowWechatOfficialAccountEvent, now goto wechat app"
                    )
                    ServiceLocator.getInstance()
                        .getApi(IWeChatApi::class.java)
                        ?.followOfficialAccount(
                            requireActivity(),
                            true,
                            FollowOfficialAccountCallback()
                        )
                    val appCallJsData = AppCallJsData("jumpedTo", "wechat")
                    val json = GsonUtils.toJson(appCallJsData)
                    appCallJs(APP_CALL_JS_FUNCTION_NAME, json)
                } else {
                    Logger2.error(
                        TAG,
                        "receive fellowWechatOfficialAccountEvent, but no wechat app"
                    )
                    Toaster.showShortResAlt(R.string.operator_error)
                }
            }
        }

        mFgViewModel.gotoWeiboHotSearchEvent.observe(this) { v ->
            if (java.lang.Boolean.TRUE == v && ActivityUtils.isActivityValid(activity)) {
                // The installed-app check is given a scheme URL. When the check passes, only the
                // page is told; no app is started here. When it fails, a centred dialog that a tap
                // outside dismisses asks the user to install the app.
                if (AppInstallUtils.isAppInstalled("sinaweibo://discover?lfid=APP_LFID&luicode=APP_LUICODE&launchid=APP_LAUNCH_ID")) {
                    Logger2.debug(
                        TAG,
                        "receive gotoWeiboHotSearchEvent, now goto weibo hot search page"
                    )
                    val appCallJsData = AppCallJsData("jumpedTo", "weiboHotSearch")
                    val json = GsonUtils.toJson(appCallJsData)
                    appCallJs(APP_CALL_JS_FUNCTION_NAME, json)
                } else {
                    Logger2.error(
                        TAG,
                        "receive gotoWeiboHotSearchEvent, but cant found weibo hot search page"
                    )
                    val dialog = ConfirmDialog.Builder(requireActivity())
                        .setMessage(ResourceUtils.getString3(R.string.remind_to_download_weibo))
                        .setConfirmText(ResourceUtils.getString3(R.string.i_get_it)).build()
                    dialog.setMessageGravity(Gravity.CENTER)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                }
            }
        }
        // Needs a non-null type list and a live activity. The callback passed in is an empty
        // implementation.
        mFgViewModel.showGainCoinsDialogEvent.observe(this) { typeList ->
            val act = activity
            if (act != null) {
                if (typeList != null && ActivityUtils.isActivityValid(act)) {
                    val api = ServiceLocator.getInstance().getApi(ICoinsDialogApi::class.java)
                    api?.showCoinsDialog(
                        act,
                        typeList,
                        object : CoinsCallback {}
                    )
                }
            }
        }

        // Opens the points page only on TRUE with a live activity.
        mFgViewModel.gotoThirdPointsEvent.observe(this) { finish ->
            activity?.let {
                if (true == finish && ActivityUtils.isActivityValid(it)) {
                    val api = ServiceLocator.getInstance().getApi(IThirdPointsMgrApi::class.java)
                    api?.startPointsPage(it)
                }
            }

        }

        // Title-bar events are forwarded to the host only when they are non-null.
        mFgViewModel.customTitleBarLD.observe(this) { bar -> bar?.let { fgWebCallback?.notifyCustomTitleBar(it) } }
        mFgViewModel.customTitleBarIconLD.observe(this) { icon -> icon?.let { fgWebCallback?.notifyTitleBarIcon(it) } }
        mFgViewModel.showIconEvent.observe(this) { iconType ->
            iconType?.let { fgWebCallback?.showIcon(it) }
        }

        // A cloud-service change refreshes the whole device list, then reaches every non-null
        // listener registered with IWebViewApi. The map must hold deviceId, isReNew and endTime
        // with exactly these types, or the casts throw.
        mFgViewModel.cloudChangedLD.observe(this) { map ->
            map ?: return@observe
            val did = map["deviceId"] as String
            val isReNew = map["isReNew"] as Boolean
            val endTime = map["endTime"] as Long
            // 有变更通知一次刷新列表
            refreshDeviceList()

            // 通知给子模块
            val listeners = ServiceLocator
                .getInstance()
                .getApi(IWebViewApi::class.java)
                ?.getOnWebViewCallback()
            listeners?.let {
                if (it.isNotEmpty()) {
                    for (listener in it) {
                        listener?.onDevCloudChanged(did, isReNew, endTime)
                    }
                }
            }
        }
    }

    /**
     * Runs appUpdate in a coroutine tied to the fragment's lifecycle, so it is cancelled when the
     * fragment is destroyed.
     */
    private fun httpUpdate() {
        lifecycleScope.launch {
            mFgViewModel.appUpdate()
        }
    }
    /**
     * Asks the sync task API to resync all devices; it does nothing when the API is absent.
     */
    private fun refreshDeviceList() {
        val api = ServiceLocator
            .getInstance()
            .getApi(ISyncDevTaskApi::class.java)
        api?.syncAllDevise(null)
    }

    /**
     * A cancel (resultCode 0) or missing data answers the stored file-chooser callback with null,
     * whatever the request code, so a pending chooser is released. Otherwise the request code
     * picks the action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 0 || data == null) {
            chooseFileCallback?.onReceiveValue(null)
            return
        }
        when (requestCode) {
            // Both gallery codes hand the picked Uri to the stored chooser callback. A missing Uri
            // or a missing callback falls through to null.
            CODE_GALLERY, CODE_GALLERY_REQUEST -> {
                var imgUri = data.data

                Logger2.debug(TAG, "imgUri:$imgUri")
                val es = chooseFileCallback

                if (imgUri != null && es != null) {
                    es?.onReceiveValue(arrayOf(imgUri))
                    return
                }
                chooseFileCallback?.onReceiveValue(null)
            }

            // The download-permission result starts the update check again.
            CODE_REQUEST_DOWNLOAD_PERMISSION -> {
                mFgViewModel.appUpdate()
            }

            // The Ali-pay permission result retries the last saved order, if there is one and an
            // activity exists.
            CODE_REQUEST_ALI_PAY_PERMISSION -> if (orderInfo != null) {
                orderInfo?.let { info ->
                    activity?.let {
                        mFgViewModel.aliPay(it, info)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Calls the page's appCall function by loading a javascript: URL; for example, FAIL becomes
     * javascript:appCall('FAIL').
     */
    private fun loadPayResult(event: String) {
        Logger2.debug(TAG, "payResult:$event")
        mViewBinding.cwvWebview.loadWebUrl("javascript:appCall('$event')")
    }

    /**
     * Shows the landscape back button when the device turns landscape. Nothing here hides it again
     * on the return to portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            mViewBinding.rlLandBack.visibility = View.VISIBLE
        }
    }

    /**
     * After a payment, or for a non-IoT device, the value-added state is refreshed. A cloud-check
     * broadcast is then sent, billing is released and the web view is freed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isHaveInPay || isGDevice()) {
            Logger2.debug(TAG, "load vas permission")
            loadPermission()
        }
        activity?.sendBroadcast(Intent("iot_check_device_cloud"))
        GoogleWebPayLauncherFactory.releaseBilling()
        mViewBinding.cwvWebview.releaseWebView()
    }

    /**
     * Configures the web view in one builder chain: the error button, the view model's JS
     * callback, optionally the token bridge, then webViewCallback and the load of url. Whether the
     * bridge is registered depends on url, so onPreViewCreate must have set it.
     */
    override fun initView(bindingView: View, instanceState: Bundle?) {
        super.initView(bindingView, instanceState)
        var builder = mViewBinding.cwvWebview.setNetErrorConfig(NetErrorConfig.DEFAULT_BUTTON)
            .setCommonJSCallback(mFgViewModel.jsCallBack)
        // The bridge is exposed to page script under the name jsInterface, and only for the
        // recharge host.
        if (url.contains(CHARGE_QIYU_HOST)) {
            Logger2.debug(
                TAG,
                "QiyuJsInterface(): register"
            )
            builder = builder.addJavascriptInterface(
                QiyuJsInterface(),
                "jsInterface"
            )
        } else {
            Logger2.debug(
                TAG,
                "QiyuJsInterface(): not register"
            )
        }
        builder.setWebViewCallback(webViewCallback).loadWebUrl(url)
        // The landscape back button leaves full screen the same way onQuitFullScreen does, then
        // reports the click for tracking.
        mViewBinding.rlLandBack.setOnClickListener { v ->
            if (videoView != null) {
                mViewBinding.cwvWebview.visibility = View.VISIBLE
                videoView = null
                customViewCallback?.onCustomViewHidden()
                mViewBinding.flVideo.removeAllViews()
                mViewBinding.flVideo.visibility = View.GONE
               activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Returning from an external payment with a result URL reloads that page for devices with
     * vasAccessWay, unless the start URL is a 4G one. The flag is lowered only in that
     * vasAccessWay case. Each resume also resumes the WebView and sends the page a reload message.
     */
    override fun onResume() {
        super.onResume()
        Logger2.debug(
            TAG, "onResume isHaveInPay:$isHaveInPay,payResultUrl:$payResultUrl,contact?.vasAccessWay:"
                    + contact?.vasAccessWay)
        if (isHaveInPay && !TextUtils.isEmpty(payResultUrl)) {
            if (contact != null && contact!!.vasAccessWay) {
                if (!url.contains("4g")) {
                    reloadUrl(payResultUrl!!)
                }
                isHaveInPay = false

            }

        }
        mViewBinding.cwvWebview.getWebView()?.onResume()
        appCallJs(APP_CALL_JS_FUNCTION_NAME, GsonUtils.toJson(AppCallJsData("reload", null)))
    }

    private fun reloadUrl(url: String) {
        Logger2.debug(TAG, "reloadUrl：$url")
        mViewBinding.cwvWebview.loadWebUrl(url)
    }

    /**
     * Pauses the WebView together with the fragment; onResume resumes it.
     */
    override fun onPause() {
        super.onPause()
        mViewBinding.cwvWebview.getWebView()?.onPause()
    }

    /**
     * Reads the arguments set by newInstance and builds all the state the page needs, before the
     * view exists. It must run before initView loads url and before any page event, because
     * session, sessionJson and weakHandler are set here.
     */
    override fun onPreViewCreate() {
        super.onPreViewCreate()
        val promotionId = arguments?.getString(KEY_PROMOTION_ID)
        val promotionName = arguments?.getString(KEY_PROMOTION_NAME)
        val webUrl = arguments?.getString(KEY_WEB_URL)
        val devContactId = arguments?.getString(KEY_CURRENT_DEVICE)

        val appId = AppJsCallbackUtils.getDeviceListJson()
        // Null when no VideoParam was stored; the cast allows null.
        val videoParam = arguments?.getSerializable(KEY_VIDEO_PARAM) as VideoParam?
        val fromPage = arguments?.getString(KEY_FROM_PAGE)
        val detectedStatus = arguments?.getString(KEY_DETECT_STATUS)
        webUrl?.let {
            url = it
            val msg =
                "${Build.VERSION.SDK_INT},${Build.VERSION.RELEASE},${Build.MODEL}"
            Logger2.debug(TAG, "当前设备信息：$msg")
            // 四卡特殊处理.
            if (url.contains("https://trade.vendor.example/h5/4g/default/#/") ||
                url.contains("https://saas-trade-develop.vendor.example/h5/4g/default/#/")) {
                // Two known 4G start prefixes are rewritten by the debug API; if the API is
                // absent, the URL stays as it is.
                url = webUrls?.getInterestUrl(url) ?: url
            }
            Logger2.debug(TAG, "start WebVIew url:$url")
        }

        // With a device id, the device is looked up. If it uses vasAccessWay and url is its notice
        // or pay URL, the pay URL is used instead; for example, the notice URL becomes the pay
        // URL.
        if (!TextUtils.isEmpty(devContactId)) {
            val devInfo = ServiceLocator.getInstance()
                .getApi(IDevListApi::class.java)?.obtainDevInfoWithDevId(devContactId!!)
            contact = devInfo
            contact?.let {
                if ((webUrls?.getNoticeUrl() == url || webUrls?.getPayUrl() == url)
                    && it.vasAccessWay) {
                    url = webUrls?.getPayUrl() ?: url
                }
            }

        }
        // The same device id is sent as JSON in both session forms. fromPage fills two parameters
        // in both calls.
        val badgeTok = if (devContactId != null) AppJsCallbackUtils.toDeviceJson(devContactId) else null
        session = mFgViewModel.setSession(promotionId, promotionName, appId, badgeTok, detectedStatus, fromPage, fromPage, videoParam, null)
        sessionJson = mFgViewModel.initSessionJson(promotionId, promotionName, badgeTok, detectedStatus, fromPage, fromPage, videoParam)
        isHaveInPay = false
        // Outside debug mode this stays null, so pay-result handling is off there.
        payResultUrl = if (HttpConfig.mode == HttpMode.DEBUG) "https://saas-trade-develop.vendor.example/h5/vas/#/payresult" else null
        // A single lambda sends the close-custom-tabs message to the page. It is given to the view
        // model for both of its callback slots.
        val closeInAppBrowser = { appCallJs(APP_CALL_JS_FUNCTION_NAME, GsonUtils.toJson(AppCallJsData(AppCallJsData.TYPE_CLOSE_CUSTOM_TABS, null))) }
        mFgViewModel.initJsCallBack(activity, closeInAppBrowser, closeInAppBrowser)
        // Data from newReadyInstance reaches the view model only here, so it must be set before
        // the view is created.
        readyData?.let { mFgViewModel.saveConfigNetData(it) }
        readyCallback?.let { mFgViewModel.setWebViewJsCallback(it) }
        weakHandler = WeakMessageHandler(this)
        Logger2.info(TAG, "webView session:$session")
        Logger2.info(TAG, "webView sessionJson:$sessionJson")

    }

    override val layoutId: Int
        get() = R.layout.fragment_web_view

    /**
     * Unchecked cast: callers get the class typed as whatever T they request.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return WebViewModel::class.java as Class<T>
    }

    /**
     * Saves the order before paying, so the permission-result path can retry it. Nothing runs
     * without an activity.
     */
    private fun aliPay(info: String) {
        orderInfo = info
        activity?.let {
            mFgViewModel.aliPay(it, info)
        }

    }

    /**
     * Without WeChat, a toast is shown. After a one-second delay the page is sent FAIL, back on
     * the main thread where lifecycleScope resumes.
     */
    private fun wxPay(info: String) {
        if (WxMiniProgramHelper.isWeChatInstalled(AppBuildInfo.application)) {
            activity?.let {
                mFgViewModel.wxPay(it, info)
            }
        } else {
            Toaster.showShortResAlt(R.string.wechat_not_install)
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    delay(1000)
                }
                loadPayResult("FAIL")
            }
        }
    }

    /**
     * Opens a follow-up page for a device at the page's request; nothing happens without devId or
     * style. A fromPage of "main" selects coins_main, and anything else selects coins_reward. For
     * "4g", the 4G URL is queried when there is no exchange code; otherwise the detail page opens
     * if the device supports 4G. For "cloud", the value-added page opens when there is no code.
     * With a code, vasAccessWay devices get the search page and other devices the order page. A
     * null webUrls ends the method through return.
     */
    private fun openWebView(
        devId: String?,
        style: String?,
        exchangeCode: String?,
        fromPage: String?
    ) {
        devId?.let {
            // !! throws when IFListApi is not registered.
            val contact = ServiceLocator.getInstance()
                .getApi(IFListApi::class.java)!!.fListInstance.findContact(it)
            Logger2.debug(
                TAG,
                "openContact:$contact,deviceId:$it"
            )
            val codeType = if ("main" == fromPage) {
                "coins_main"
            } else {
                "coins_reward"
            }
            style?.let {
                if ("4g" == style) {
                    if (TextUtils.isEmpty(exchangeCode)) {
                        mFgViewModel.query4GUrl(devId)
                    } else {
                        Logger2.debug(
                            TAG,
                            "4GExchangeUrl:" + webUrls?.getDetailUrl(exchangeCode!!) + "，support4G:" + contact.isSupport4g
                        )
                        if (contact.isSupport4g) {
                            activity?.let {
                                WebViewActivity.startActivityWithUrl(
                                    it,
                                    webUrls?.getDetailUrl(exchangeCode!!) ?: return,
                                    devId
                                )
                            }
                        }
                    }
                } else if ("cloud" == style) {
                    if (TextUtils.isEmpty(exchangeCode)) {
                        OpenWebViewKits.openVasWebViewByDevId(
                            AppBuildInfo.application,
                            devId,
                            codeType,
                            null,
                            null
                        )
                    } else {
                        if (contact.vasAccessWay) {
                            activity?.let {  WebViewActivity.startActivityWithUrl(
                                it,
                                webUrls?.getSearchUrl(exchangeCode!!) ?: return,
                                devId)
                            }

                        } else {
                            activity?.let {
                                WebViewActivity.startActivityWithUrl(
                                    it,
                                    webUrls?.getOrderUrl(exchangeCode!!) ?: return,
                                    devId
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes page commands by number. 0 opens param_name as a URL in a new WebViewActivity; 1
     * opens it externally. 2 and 5 open the device settings screen and finish this activity, and 3
     * opens cloud playback. 4 refreshes value-added state on success, 6 shows a dialog, 7 sets a
     * flag or shows the cancel-live control, and 8 passes a pay result to the page. Other numbers
     * are ignored.
     */
    private fun switchType(commandType: Int, c: Map<String, Any>) {
        when (commandType) {
            0 -> {
                val pageType = c["param_name"] as String
                activity?.let { WebViewActivity.startActivityWithUrl(it, pageType, null) }
            }

            1 -> {
                val url = c["param_name"] as String
                openView(url)
            }

            2 -> {
                val mContactId = c["param_name"] as String
                // hasDev becomes true only after the settings screen has started and there was an
                // activity to finish; otherwise an error toast follows. isAutoCheckUpdate is added
                // only in this case, unlike in case 5.
                var hasDev = false
                val mContact = ServiceLocator.getInstance().getApi(IFListApi::class.java)!!.fListInstance.findContact(mContactId)
                val cls = ServiceLocator.getInstance()
                    .getApi(IAppShellApi::class.java)?.getActivityClass("ACTIVITY_URL_G_SETTING")

                mContact?.let {
                    // cls!! throws when the shell API or its activity class is missing.
                    val intent = Intent(activity, cls!!)
                    intent.putExtra("contact", mContact)
                    intent.putExtra("isAutoCheckUpdate", true)
                    startActivity(intent)
                    activity?.let { fatherAct ->
                        fatherAct.finish()
                        hasDev = true
                    }
                }
                if (!hasDev) {
                    Toaster.showShortResAlt(R.string.operator_error)
                }
            }
            3 -> {
                val contactId = c["param_name"] as String
                val mContact = ServiceLocator.getInstance().getApi(IFListApi::class.java)!!.fListInstance.findContact(
                    contactId
                )

                mContact?.let {
                    openCloudPlayback(mContact)
                }
            }
            4 -> {
                val event = c["param_name"] as String
                //支付成功
                if ("success" == event) {
                    loadPermission()
                }
            }
            5 -> {
                val contactId = c["param_name"] as String
                val mContact = ServiceLocator.getInstance().getApi(IFListApi::class.java)!!.fListInstance.findContact(
                    contactId
                )

                var hasDev = false
                val cls = ServiceLocator.getInstance()
                    .getApi(IAppShellApi::class.java)?.getActivityClass("ACTIVITY_URL_G_SETTING")
                mContact?.let {
                    val intent = Intent(activity, cls!!)
                    intent.putExtra("contact", mContact)
                    startActivity(intent)
                    activity?.let { fatherAct ->
                        fatherAct.finish()
                        hasDev = true
                    }
                }
                if (!hasDev) {
                    Toaster.showShortResAlt(R.string.operator_error)
                }
            }
            6 -> {
                val jsonObj = c["param_name"] as JSONObject
                showDialog(jsonObj)
            }
            7 -> {
                val pageType = c["param_name"] as String
                // A "pay" page marks a payment, so resume and destroy treat it as one.
                if ("pay" == pageType) {
                    isHaveInPay = true
                } else if ("live" == pageType) {
                    fgWebCallback?.visibleCancelLive()
                }

            }
            8 -> {
                val payResult = c["param_name"] as String
                loadPayResult(payResult)
            }
            else -> {}
        }
    }

    // 打开摄像头打开云存储
    private fun openCloudPlayback(contact: Contact) {
        // IoT devices open playback through the component API when the activity is valid. Other
        // devices open the shell's playback screen with flags that show cloud storage directly, or
        // nothing opens if the class is missing. The activity is finished on every path, even when
        // nothing was opened.
        if (IoTDeviceUtils.isIoTDevice(contact)) {
            if (ActivityUtils.isActivityValid(activity)) {
                val iIotPlaybackCompoApi = ServiceLocator.getInstance().getApi(IIotPlaybackCompoApi::class.java)
                if (iIotPlaybackCompoApi != null) {
                    iIotPlaybackCompoApi.startActivityFromWeb(
                        requireActivity(),
                        contact.getRealContactID(),
                        contact.isSupportVas,
                        2,
                        false
                    )
                }
            } else {
                Logger2.debug(
                    TAG,
                    "openCloudPlayback(...), ActivityUtils.isActivityValid(activity) == false, so not jump to IotVideoPlaybackActivity"
                )
            }
        } else {
            val cls = ServiceLocator.getInstance()
                .getApi(IAppShellApi::class.java)?.getActivityClass("ACTIVITY_URL_G_PLAY_BACK")
            val intent = cls?.let { Intent(activity, it) }
            intent?.putExtra(
                "isShowCloudPlayback", true
            )
            intent?.putExtra(
                "isOpenStorageService", true
            )
            intent?.putExtra(
                "directShowCloud", true
            )
            intent?.putExtra(
                "contact",
                contact
            )
            intent?.let { startActivity(it) }
        }
        activity?.finish()
    }

    /**
     * Hands the URL to any app that can view it. startActivity throws ActivityNotFoundException
     * when no app can.
     */
    private fun openView(url: String) {
        val action = Intent()
        action.action = Intent.ACTION_VIEW
        action.data = Uri.parse(url)
        startActivity(action)
    }

    /**
     * Only the URL goes into the shared text; title becomes the chooser title.
     */
    private fun shareLink(message: String, title: String, url: String) {
        lifecycleScope.launch {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, title))
        }
    }

    /**
     * Back presses are always consumed here. The page decides by answering closeWeb, and
     * clickBackClose runs later from its answer. An answer whose content.close is false keeps the
     * page. An answer that parses to null, including the timeout's null, closes as usual.
     */
    fun handleBackView(): Boolean {
        appCallJSWithReturn(GsonUtils.toJson(AppCallJsData("closeWeb", CloseWebParam(0)))) {
            val closeJsReturnValue = JSONUtils.JsonToEntity(it, CloseJSReturnValue::class.java)
            if (closeJsReturnValue != null) {
                if (closeJsReturnValue.content.close) {
                    clickBackClose()
                } else {
                    Logger2.debug(TAG, "js set can not close")
                }
            } else {
                clickBackClose()
            }
        }
        return true
    }

    /**
     * True when the shown page is the pay, tutorial or start URL; clickBackClose treats these as
     * roots and finishes instead of going back. A null current URL matches only when the pay or
     * tutorial URL is null as well, for example when IDebugApi is absent.
     */
    private fun needGoBack(currentWebUrl: String?): Boolean {
        Logger2.debug(
            TAG,
            StringFormatter.format("indexPage webUrl: %s", currentWebUrl)
        )
        return currentWebUrl == webUrls?.getPayUrl() || currentWebUrl == webUrls?.getTutorialUrl() || currentWebUrl == url
    }

    /**
     * Handles navigation for the recharge flow, deciding by the fragment's url field. Payment
     * pages load with an extra Referer header. The charge result page switches url to the lookup
     * page and flags history clearing. Wap pay and carrier pages open externally. Shop links go to
     * the shop app if it is installed, and other http pages load in the view. Alipay schemes open
     * externally or offer an install page. Every branch returns true.
     */
    private fun qiyuOverride(view: WebView?): Boolean {
        val extraHeaders = HashMap<String, String>()
        extraHeaders["Referer"] = "http://china-m2m.com"
        if (url.contains("wx.tenpay")) {
            if (view != null) {
                view.loadUrl(url, extraHeaders)
                JSHookAop.loadUrl(view, url, extraHeaders)
            }
            return true
        } else if (url == CHARGE_RESULT_URL) {
            // url is moved before the reload, so later tests in this fragment see the lookup page.
            url = "https://card.qiyu-m2m.com/weixin/card/lookup"
            isJsCallOpen = true
            reloadUrl("https://card.qiyu-m2m.com/weixin/card/lookup")
            return true
        } else if (url.startsWith("weixin://wap/pay?")) {
            Logger2.debug(TAG, "wx.wap/pay:$url")
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: Exception) {
                Toaster.showShortResAlt(R.string.wechat_not_install)
                e.printStackTrace()
            }
            return true
        } else {
            if (!url.startsWith("alipays:") && !url.startsWith("alipay")) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (url.contains("h5.m.taobao.com")) {
                        if (PackageUtils.isTaobaoInstalled(requireContext())) {
                            // The https scheme is swapped for the shop app's scheme before the app
                            // is started.
                            val taoBaoUrl = url.replace("https://", "taobao://")
                            gotoShop(taoBaoUrl)
                        } else {
                            Logger2.error(
                                TAG,
                                "您还没有安装淘宝客户端！"
                            )
                        }
                        return true
                    } else if (url.contains("rnr.10646.") ||
                        url.contains("chinamobile.com") ||
                        url.contains("smz.cmcc-cs") ||
                        url.contains("cq.10086.cn") ||
                        url.contains("iot.189.cn")
                    ) {
                        val cloudUri = Uri.parse(url)
                        startActivity(Intent(Intent.ACTION_VIEW, cloudUri))
                        return true
                    }
                    if (view != null) {
                        view.loadUrl(url)
                        JSHookAop.loadUrl(view, url)
                    }
                }
            } else {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    AlertDialog.Builder(activity).setMessage(
                        "未检测到支付宝客户端，请安装后重试。"
                    ).setPositiveButton(
                        "立即安装"
                    ) { dialog, which -> // 浏览器打开支付宝安装地址
                        val uri =
                            Uri.parse("https://d.alipay.com")
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                        SensorsDataAutoTrackHelper.trackDialog(
                            dialog, which
                        )
                    }.setNegativeButton("取消", null).show()
                }
                return true
            }
        }
        return true
    }

    /**
     * Parses the page's JSON into a dialog bean and acts only on the saveImage type. A null object
     * or a parse error does nothing.
     */
    private fun showDialog(jsonObj: JSONObject?) {
        if (jsonObj == null) {
            return
        }
        val dialogMsg: ShowDialogMsgBean?
        try {
            dialogMsg = Gson().fromJson(jsonObj.toString(), ShowDialogMsgBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        dialogMsg?.let {
            if ("saveImage" == dialogMsg.dialogType) {
                showSamgeImageDialog(dialogMsg)
            }
        }
    }

    /**
     * Without write-storage permission, it only requests the permission and returns, so the popup
     * appears only on a later request made once permission is held. Otherwise the popup downloads
     * from the bean's URL and is anchored at the bottom of the web view.
     */
    private fun showSamgeImageDialog(dialogMsg: ShowDialogMsgBean) {
        lifecycleScope.launch {
            if (!PermissionUtils.hasWriteStoragePermissionActivity(requireActivity())) {
                PermissionUtils.requestReadWriteStorage(
                    requireActivity(),
                    CODE_REQUEST_SAMGE_IMAGE_PERMISSION,
                    null
                )
                return@launch
            }
            val popup = SaveImagePopWindow(activity)
            popup.setDownloadUrl2(dialogMsg.url)
            popup.showAtLocation(mViewBinding.cwvWebview, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * A single slot: a later call replaces the earlier host.
     */
    fun addCallback(webViewCallback: FragmentWebCallback) {
        fgWebCallback = webViewCallback
    }

    /**
     * Opens the shop app by its scheme; a failure to start is only printed.
     */
    fun gotoShop(url: String) {
        try {
            val taobao = url.replace("https://", "taobao://")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(taobao)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the keyboard for the web view's window before the activity finishes.
     */
    fun hideAllInputMethod() {
        Logger2.debug(TAG, "hideAllInputMethod")
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(mViewBinding.cwvWebview.windowToken, 0)
    }

    /**
     * The host side of the fragment: it receives load progress, title and URL changes, title-bar
     * updates, and requests for the reward ad, the cancel-live control and icons.
     */
    interface FragmentWebCallback {
        fun onProgressChange(progress: Int)
        fun onTitleChange(title: String?)
        fun loadRewardAd()
        fun visibleCancelLive()
        fun showIcon(showType: Int)
        fun notifyCustomTitleBar(customTitleBar: CustomTitleBar)
        fun notifyTitleBarIcon(customTitlebarIcon: CustomTitlebarIcon)
        fun notifyUrlChange(url: String)
    }

    /**
     * Methods called by page script through the jsInterface name. The WebView runs them on its own
     * thread, not on the main thread.
     */
    inner class QiyuJsInterface {
        /**
         * Returns the stored charge token for the signed-in user id, or for the empty id when
         * there is no account service. An empty token flags the history to be cleared on the next
         * full load.
         */
        @JavascriptInterface
        fun GetToken(): String? {
            val token = WebViewSPUtils.getInstance().getCharge4gUserToken(ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: "")

            Logger2.debug(TAG, "GetToken isEmpty:" + TextUtils.isEmpty(token))
            if (TextUtils.isEmpty(token)) {
                isJsCallOpen = true
                Logger2.error(TAG, "GetToken: no charge auth page to open")
            }

            return token

        }

        /**
         * The page reports an invalid token; the next full load clears the history.
         */
        @JavascriptInterface
        fun tokenTnvalid() {
            Logger2.error(TAG, "tokenTnvalid: no charge auth page to open")
            isJsCallOpen = true
        }
    }

    /**
     * Calls appCallJSWithReturn on the page with data and passes its answer to backListener. A
     * timeout message carrying the listener is posted for two seconds. The page's answer removes
     * it; otherwise handleMsg calls the listener with null. removeMessages clears every pending
     * timeout of this kind, so an answer to one call also cancels the timeouts of overlapping
     * calls.
     */
    fun appCallJSWithReturn(data: String?, backListener: (String?) -> Unit) {
        Logger2.debug(TAG, "appCallJSWithReturn functionName:$APP_CALL_JS_WITH_RETURN_FUNCTION_NAME,data:$data")
        val msg = weakHandler?.obtainMessage()
        msg?.what = MSG_APP_CALL_JS_RETURN_TIMEOUT
        msg?.obj = backListener
        weakHandler?.let {
            msg?.let { message ->
                it.sendMessageDelayed(message, 2000)
            }
        }
        mViewBinding.cwvWebview.evaluateJavascript(
            String.format("$APP_CALL_JS_WITH_RETURN_FUNCTION_NAME('%s')", data)
        ) { value: String? ->
            Logger2.debug(
                TAG,
                "appCallJSWithReturn, receive value: $value"
            )
            weakHandler?.removeMessages(MSG_APP_CALL_JS_RETURN_TIMEOUT)
            backListener(value)
        }
    }

    /**
     * Calls a page function with one string argument, e.g. name appCallJS and data X give
     * appCallJS('X'). The returned value is only logged.
     */
    fun appCallJs(functionName: String, data: String) {
        Logger2.info(TAG, "appCallJs(functionName, data), functionName = $functionName, data = $data")
        mViewBinding.cwvWebview.evaluateJavascript(
            String.format("$functionName('%s')", data)
        ) { value: String? ->
            Logger2.debug(
                TAG,
                "appCallJs(functionName = $functionName, data), receive value: $value"
            )
        }

    }

    /**
     * Keys, request codes and URL schemes shared by the fragment and its factories.
     */
    companion object {
        private const val TAG = "WebViewFragment"

        private const val INDEX_URL = "index.html"

        const val APP_CALL_JS_FUNCTION_NAME = "appCallJS"

        const val APP_CALL_JS_WITH_RETURN_FUNCTION_NAME = "appCallJSWithReturn"

        private const val ALI_PAY_DOMAIN_URL = "https://mclient.alipay.com"
        private const val WEIXIN_URL = "weixin://"
        private const val ALI_URL = "alipays://"
        private const val TEL_URL = "tel://"
        private const val URL_CUSTOM_SERVICE_SYSTEM = "http://customservicesystem.vendor.example/"
        private const val URL_TEST_CUSTOM_SERVICE_SYSTEM = "http://customservicesystem-test.vendor.example/"
        private const val CHARGE_RESULT_URL = "https://card.qiyu-m2m.com/weixin/card/result"
        private const val QIYU_RECHARGE = "qiyu"
        private const val CHARGE_QIYU_HOST = "card.qiyu-m2m.com"
        private const val APPEND_ICC_ID = "?iccid="
        private const val SELECT_CLOUD = 1
        /**
         * Request code for the file chooser; CODE_GALLERY is handled the same way in
         * onActivityResult.
         */
        private const val CODE_GALLERY_REQUEST = 101
        private const val CODE_GALLERY = 102
        private const val CODE_REQUEST_DOWNLOAD_PERMISSION = 1001
        private const val CODE_REQUEST_ALI_PAY_PERMISSION = 1002
        private const val CODE_REQUEST_SAMGE_IMAGE_PERMISSION = 1003
        /**
         * The what value of the timeout message, matched in handleMsg and cleared when the page
         * answers.
         */
        private const val MSG_APP_CALL_JS_RETURN_TIMEOUT = 1000
        /**
         * Progress value at which a load counts as finished.
         */
        const val LOAD_WEB_SUCCESS = 100
        /**
         * Argument keys written by newInstance and read in onPreViewCreate.
         */
        private const val KEY_WEB_URL = "key_web_url"
        private const val KEY_PROMOTION_ID = "key_promotion_id"
        private const val KEY_PROMOTION_NAME = "key_promotion_name"
        private const val KEY_CURRENT_DEVICE = "key_current_device"
        private const val KEY_FROM_PAGE = "key_from_page"
        private const val KEY_DETECT_STATUS = "key_detect_status"
        private const val KEY_VIDEO_PARAM = "key_video_param"

        /** The device-ready page of network configuration: its data and callback go to the view model. */
        fun newReadyInstance(webUrl: String, devContactId: String?, configNetData: ConfigNetData, callback: PageCallback?): WebViewFragment =
            newInstance(webUrl, devContactId, null, null, null, null).also {
                // These fields are set directly on the instance rather than stored in the
                // arguments.
                it.readyData = configNetData
                it.readyCallback = callback
            }
        /**
         * Stores every parameter under its key; null values are stored as null and read back as
         * null in onPreViewCreate.
         */
        fun newInstance(
            webUrl: String,
            devContactId: String?,
            promotionId: String?,
            promotionName: String?,
            fromPage: String?,
            detectedStatus: String?,
            videoParam: VideoParam? = null
        ): WebViewFragment {
            val args = Bundle()
            args.putString(KEY_WEB_URL, webUrl)
            args.putString(KEY_CURRENT_DEVICE, devContactId)
            args.putString(KEY_PROMOTION_ID, promotionId)
            args.putString(KEY_PROMOTION_NAME, promotionName)
            args.putString(KEY_FROM_PAGE, fromPage)
            args.putString(KEY_DETECT_STATUS, detectedStatus)
            args.putSerializable(KEY_VIDEO_PARAM, videoParam)
            val fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
