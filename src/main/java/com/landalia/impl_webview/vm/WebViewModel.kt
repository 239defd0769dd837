/*
 * Serves a web page screen as its view model. The object built in initJsCallBack receives calls
 * from the page's JavaScript bridge and turns each one either into a LiveData post that the screen
 * observes or into a direct call on a service found through ServiceLocator. Simple page requests
 * share oneParamEvent, keyed by a TYPE_ code. The class also runs Alipay and WeChat payments, the
 * banner ad, session scripts and AI box download status. Construction registers a status callback
 * that removeOnAiBoxModelDownloadStatusCallback must unregister, and initJsCallBack must run
 * before jsCallBack is read.
 */
package com.landalia.impl_webview.vm

import app.numparse.NumberParser
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.ad2.AdManager
import app.ad3.BannerAdLoadConfig
import app.app.AppBuildInfo
import app.coins.CoinsEntity
import app.componentlocator.ServiceLocator
import net.ellazo.HttpApi2
import app.iot.IoTAccountHttp
import app.keyvalue.StorageManager
import logging.Logger2
import app.pay.PayStrategyKits
import app.pay3.GooglePayEntity
import app.pay2.PayMethodListener
import app.toast.Toaster
import app.userstore.UserCacheStore
import app.utils.DensityUtils
import app.webpage.PageCallback
import ads.callback.Callback
import com.landalia.api_backstage_task.api.AppUpdateApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.api.IDevModeApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_operation.ad.close_ad.ICloseAdMgrApi
import com.landalia.api_operation.api.IThirdPointsMgrApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.api_webview.entity.ConfigNetData
import com.landalia.api_webview.entity.VideoParam
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact
import com.landalia.impl_third.pay.entity.PayMethod
import com.landalia.impl_third.pay.entity.WeChatPayOrder
import com.landalia.impl_third.pay.strategy.AliPayStrategy
import com.landalia.impl_third.pay.strategy.WeChatPayStrategy
import com.landalia.impl_webview.api_impl.WebViewApiImpl
import com.landalia.impl_webview.entity.AppCallJsData
import com.landalia.impl_webview.utils.CustomTabsHelper
import com.landalia.impl_webview.utils.WebSessionUtils
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.lib_ad.entity.PrinodexAdType
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_utils.image.ImageDownloader
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.CardInfo
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import com.landalia.widget_webview.entity.ChooseType
import com.landalia.widget_webview.entity.CustomTitleBar
import com.landalia.widget_webview.entity.CustomTitlebarIcon
import com.landalia.widget_webview.entity.CustomWindowStatus
import com.landalia.widget_webview.entity.H5SecureKey
import com.landalia.widget_webview.entity.PayResult
import com.landalia.widget_webview.entity.PermissionEntity
import com.landalia.widget_webview.entity.UploadLogs
import com.landalia.widget_webview.entity.WebNotifyAiBoxDownloadInfo
import com.landalia.widget_webview.entity.WebSendDevId
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl
import com.cydara.entity.AppUpdateResult
import com.cydara.entity.ChargeHttpResult
import app.http.subscriber.HttpListener
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class WebViewModel : ABaseVM() {

    companion object {
        const val TAG = "WebViewModel"

        const val PARAM_TYPE = "param_type"
        const val PARAM_NAME = "param_name"

        /**
         * These type codes are put under PARAM_TYPE by postOneParamEvent. They must stay distinct,
         * because the code is the only thing that tells event kinds apart on oneParamEvent.
         */
        const val TYPE_OPEN_LOCAL = 0
        const val TYPE_OPEN_BROWSER = 1
        const val TYPE_DEVICE_UPDATE = 2
        const val TYPE_OPEN_CLOUD_PLAY_BACK = 3
        const val TYPE_OPEN_TRANSFER = 4
        const val TYPE_CLOSE_MOTION = 5
        const val TYPE_SHOW_DIALOG = 6
        const val TYPE_GET_PAGE = 7
        const val TYPE_PAY_RESULT = 8
    }

    /**
     * This is the shared channel for TYPE_ events, and each post is a fresh two-entry map.
     * LiveData keeps only the latest value, so two postValue calls made before the main thread
     * runs can deliver only the second one.
     */
    val oneParamEvent = MutableLiveData<Map<String, Any>>()
    /**
     * This receives null when the page asks for an update and an AppUpdateResult from appUpdate(),
     * so observers must handle both kinds of value.
     */
    val appUpdateEvent = MutableLiveData<Any?>()
    val shareEvent = MutableLiveData<Map<String, Any>>()
    val payEvent = MutableLiveData<Map<String, Any>>()
    val googlePayEvent = MutableLiveData<GooglePayEntity>()
    val weChatAliPayResultLD = MutableLiveData<String?>()
    val openWXProgramEvent = MutableLiveData<Map<String, Any>>()
    val requestSessionEvent = MutableLiveData<Any?>()
    val loadAdEvent = MutableLiveData<Any?>()
    val openWebViewEvent = MutableLiveData<Map<String, String?>>()
    val queryCardEvent = MutableLiveData<Any?>()
    val uploadLogLD = MutableLiveData<Boolean?>()
    /**
     * It starts at false, and the bridge only ever posts true to it. gotoWeiboHotSearchEvent and
     * gotoThirdPointsEvent work the same way.
     */
    val fellowWechatOfficialAccountEvent = MutableLiveData(false)
    val gotoWeiboHotSearchEvent = MutableLiveData(false)
    val showGainCoinsDialogEvent = MutableLiveData<CoinsEntity?>()
    val gotoThirdPointsEvent = MutableLiveData(false)

    val showIconEvent = MutableLiveData<Int?>()

    // 云服务状态变化通知 Map<String,Any>   "deviceId" String  "" Boolean  "endTime"  Long
    val cloudChangedLD =
        MutableLiveData<Map<String, Any>?>()

    // 展示广告
    val showAdLD = MutableLiveData<Int?>()

    // 通知修改  h5 标题栏
    val customTitleBarLD = MutableLiveData<CustomTitleBar?>()
    /**
     * Icon updates arrive through postValue, while customTitleBarLD is assigned directly.
     */
    val customTitleBarIconLD = MutableLiveData<CustomTitlebarIcon?>()

    /**
     * This carries two kinds of value: a String when the page requests a key, and an H5SecureKey
     * when the page supplies one. Observers tell them apart by type.
     */
    val h5SecureKeyLD = MutableLiveData<Any?>()

    //AI BOX H5 notify 模型文件下载信息
    var webNotifyAiBoxDownloadInfo: WebNotifyAiBoxDownloadInfo? = null

    //AI BOX 模型文件下载 Pair <设备ID，状态>
    val aiDownloadTaskIdLD = MutableLiveData<Pair<String, Int>?>()

    /**
     * It receives the device id once its online-type read ends, whatever the outcome.
     */
    val notifyOnLineStatusLD = MutableLiveData<String?>()

    /**
     * The page's permission type code is posted here only when it is non-null.
     */
    val requestPermissionLD = MutableLiveData<Int?>()

    val loadPayResultLD = MutableLiveData<PayResult>()

    /**
     * setupAIGesture writes this with setValue, so the update is delivered synchronously and must
     * happen on the main thread.
     */
    val goToSetupGesturePage = MutableLiveData<String?>()

    /**
     * Set through setDeviceId. The AI box status callback labels every status it posts with this
     * id, or with an empty string when it is unset.
     */
    private var deviceId: String? = null

    // 是否展示客服浮窗
    private var showCustomWindow: Boolean? = null

    //上传图片数量 默认一张
    var chooseImageVideoCount = 1

    /**
     * Only initJsCallBack assigns this. Reading it earlier throws
     * UninitializedPropertyAccessException, and the private setter keeps outside code from
     * replacing it.
     */
    lateinit var jsCallBack: WebViewJSCallbackImpl
        private set

    /**
     * This holds the handle from the latest loadBannerAd call, and destroyAd releases it. A later
     * load overwrites the reference.
     */
    private var mBannerAdLoadApi: Callback? = null
    /**
     * Supplied through setWebViewJsCallback. goConfigNetPage does nothing until it is set.
     */
    private var readyCallback: PageCallback? = null
    private var configNetData: ConfigNetData? = null
    /**
     * This receives the outcome of downloadImg: the screenshot path on success and null on error,
     * both posted by DownloadImgCallback.
     */
    val downloadBgImageEvent = MutableLiveData<String?>()

    /**
     * Keeping the lambda in a field lets removeOnAiBoxModelDownloadStatusCallback pass back the
     * very instance that init registered.
     */
    private val aiboxDownloadStatusCallback: (String, Int) -> Unit

    /**
     * The status packs two 3-bit fields, bits 0-2 and bits 3-5. A 3 in either field, or a whole
     * status of 3, posts 3 and re-syncs the device list. Both fields equal to 1, or a whole status
     * of 1 (fields 1 and 0), posts 1 and re-syncs. Anything else posts 2. For example, 11 (001
     * 011) gives fields 3 and 1 and posts 3, 9 (001 001) gives 1 and 1 and posts 1, and 17 (010
     * 001) gives 1 and 2 and posts 2. The pair uses this view model's deviceId, not the callback's
     * argument.
     */
    init {
        aiboxDownloadStatusCallback = { _deviceId: String, status: Int ->
            val modelFile1Status = extractBits(status, 0, 2)
            val modelFile2Status = extractBits(status, 3, 5)
            Logger2.info(
                TAG,
                "onAiBoxModelDownloadStatus: $status,modelFile1Status: $modelFile1Status, modelFile2Status: $modelFile2Status"
            )
            if (modelFile1Status == 3 || modelFile2Status == 3 || status == 3) {
                aiDownloadTaskIdLD.postValue(
                    Pair(
                        deviceId ?: "",
                        3
                    )
                )
                val devListApi =
                    ServiceLocator.getInstance().getService(IDevListApi::class.java)
                devListApi?.syncDevFromServer()
            } else if ((modelFile2Status == 1 && modelFile1Status == 1) || status == 1) {
                aiDownloadTaskIdLD.postValue(
                    Pair(
                        deviceId ?: "",
                        1
                    )
                )
                val devListApi =
                    ServiceLocator.getInstance().getService(IDevListApi::class.java)
                devListApi?.syncDevFromServer()
            } else {
                aiDownloadTaskIdLD.postValue(
                    Pair(deviceId ?: "", 2)
                )
            }
        }
        // Registration happens at construction and stays active until
        // removeOnAiBoxModelDownloadStatusCallback runs. It is skipped if IDevModeApi is not
        // registered.
        val api = ServiceLocator.getInstance().getService(IDevModeApi::class.java)
        api?.addAiBoxDownloadCallback(aiboxDownloadStatusCallback)
    }


    /**
     * Builds the bridge object and captures context and both custom tab lambdas for every later
     * openCustomTab call. Calling this again replaces jsCallBack along with those captures.
     */
    fun initJsCallBack(
        context: Context?,
        onCustomTabsPageClose: () -> Unit,
        onOpenCustomTabFailed: () -> Unit
    ) {
        // This alias is needed because inside the anonymous object below, this refers to the
        // bridge object.
        val webViewModel = this
        jsCallBack = object : WebViewJSCallbackImpl() {
            override fun appUpdate() {
                webViewModel.appUpdateEvent.postValue(null)
            }

            override fun close() {
                // Posting true to the inherited finishActivityLD asks the screen to close.
                finishActivityLD.postValue(true)
            }

            override fun share(url: String?, title: String?, message: String?) {
                // notNull runs the block only when every argument is non-null, because
                // filterNotNull keeps the argument count unchanged. Otherwise it returns null, so
                // the !! inside cannot throw. For example, share(url, null, msg) posts nothing.
                webViewModel.notNull(url, title, message) {
                    val map = mutableMapOf<String, Any>()
                    map["share_url"] = url!!
                    map["share_title"] = title!!
                    map["share_message"] = message!!
                    webViewModel.shareEvent.postValue(map)
                }
            }

            override fun pay(payWay: String?, payData: String?) {
                // The pay_way and pay_data entries go out together, or nothing is posted if either
                // value is null.
                webViewModel.notNull(payWay, payData) {
                    val map = mutableMapOf<String, Any>()
                    map["pay_way"] = payWay!!
                    map["pay_data"] = payData!!
                    webViewModel.payEvent.postValue(map)
                }
            }

            override fun googlePay(
                productId: String,
                internalTransactionId: String,
                resultURL: String,
                deviceId: String,
                extInfo: String?,
                isSubscription: Boolean
            ) {
                Logger2.info(
                    TAG,
                    "googlePay: productId:$productId,internal:$internalTransactionId,resultURL:$resultURL,deviceId:$deviceId,isSubscription:$isSubscription"
                )
                // The arguments pass through unchanged in the same order, and only extInfo may be
                // null.
                webViewModel.googlePayEvent.postValue(
                    GooglePayEntity(
                        productId,
                        internalTransactionId,
                        resultURL,
                        deviceId,
                        extInfo,
                        isSubscription
                    )
                )
            }

            override fun weChatAliPayResult(url: String?, type: Int) {
                Logger2.info(TAG, "weChatAliPayResult: url:$url,type:$type")
                // Only type 1 forwards the URL; every other type is logged and dropped.
                if (type == 1) {
                    webViewModel.weChatAliPayResultLD.postValue(url)
                }
            }

            override fun openWXProgram(
                miniProgramType: Int,
                userName: String?,
                path: String?,
                extra: String?
            ) {
                // miniProgramType is an Int and cannot be null, so the three strings alone decide
                // whether the event is posted.
                webViewModel.notNull(miniProgramType, userName, path, extra) {
                    val map = mutableMapOf<String, Any>()
                    map["mini_Program_Type"] = miniProgramType
                    map["user_name"] = userName!!
                    map["path"] = path!!
                    map[""] = extra!!
                    webViewModel.openWXProgramEvent.postValue(map)
                }
            }

            override fun requestNewSessionStorage() {
                webViewModel.requestSessionEvent.postValue(null)
            }

            override fun loadRewardVideoAd() {
                webViewModel.loadAdEvent.postValue(null)
            }

            override fun cloudServiceNotice(
                deviceId: String,
                cloudStatus: Boolean,
                endTime: Long
            ) {
                // The values keep their types (String, Boolean and Long) inside a Map<String,
                // Any>, so observers must cast them back.
                val map = mutableMapOf<String, Any>()
                map["deviceId"] = deviceId
                map[""] = cloudStatus
                map["endTime"] = endTime
                webViewModel.cloudChangedLD.postValue(map)
            }

            override fun showAd(type: Int) {
                webViewModel.showAdLD.postValue(type)
            }

            override fun sendVerifyCode(target: String?) {
                // A null target sends no request. Otherwise the reply goes to a new
                // SendVerifyCallback.
                target?.let { webViewModel.sendVerify(it) }
            }

            override fun mobileLoginVerify(mobile: String?, code: String?) {
                // The login request is sent only when both mobile and code are present.
                webViewModel.notNull(mobile, code) {
                    webViewModel.mobileLogin(mobile!!, code!!)
                }
            }

            override fun getUserCoinAndCash() {
                super.getUserCoinAndCash()
                Logger2.info(TAG, "getUserCoinAndCash")
                val thirdPointsMgrApi =
                    ServiceLocator.getInstance().getService(IThirdPointsMgrApi::class.java)
                // Nothing is posted back to the page here. The request is simply handed to
                // IThirdPointsMgrApi if it is registered.
                thirdPointsMgrApi?.getUserCoinAndCash()
            }

            override fun showGainCoinsDialog(
                gainedCoins: Int,
                totalCoins: Int,
                minRewardCoins: Int,
                maxRewardCoins: Int
            ) {
                super.showGainCoinsDialog(
                    gainedCoins,
                    totalCoins,
                    minRewardCoins,
                    maxRewardCoins
                )
                // The four counts are wrapped in CoinsEntity in the order they arrive.
                webViewModel.showGainCoinsDialogEvent.postValue(
                    CoinsEntity(
                        gainedCoins,
                        totalCoins,
                        minRewardCoins,
                        maxRewardCoins
                    )
                )
            }

            override fun openCustomTab(url: String?) {
                Logger2.info(TAG, "" + url)
                // A null URL is only logged. Otherwise the context captured by initJsCallBack is
                // passed, even if it is null, and closing and failure go to the lambdas given
                // there.
                if (url == null) return
                CustomTabsHelper.openUrl(
                    context = context,
                    url = url,
                    onCustomTabsPageClose = onCustomTabsPageClose,
                    onOpenFailed = onOpenCustomTabFailed
                )
            }


            override fun notifyCustomTitleBar(data: CustomTitleBar) {
                Logger2.info(TAG, "notifyCustomTitleBar:$data")
                // This assigns value directly, which LiveData allows only on the main thread,
                // while most other bridge methods use postValue.
                customTitleBarLD.value = data
            }

            override fun openCloudPlayBack(data: String?) {
                if (data == null) return
                // The playback, page, transfer, device update, close motion, browser and web view
                // requests all follow this pattern: null data is dropped, and otherwise the data
                // goes out on oneParamEvent with its own TYPE_ code.
                webViewModel.postOneParamEvent(TYPE_OPEN_CLOUD_PLAY_BACK, data)
            }

            override fun getPage(data: String?) {
                if (data == null) return
                webViewModel.postOneParamEvent(TYPE_GET_PAGE, data)
            }

            override fun transferResult(data: String?) {
                if (data == null) return
                webViewModel.postOneParamEvent(TYPE_OPEN_TRANSFER, data)
            }

            override fun deviceUpdate(data: String?) {
                if (data == null) return
                webViewModel.postOneParamEvent(TYPE_DEVICE_UPDATE, data)
            }

            override fun closeMotion(data: String?) {
                if (data == null) return
                webViewModel.postOneParamEvent(TYPE_CLOSE_MOTION, data)
            }

            override fun loadPayResult(data: PayResult?) {
                Logger2.info(TAG, "loadPayResult:$data")
                // A null result is logged but not posted, so loadPayResultLD keeps its previous
                // value.
                if (data != null) {
                    webViewModel.loadPayResultLD.postValue(data)
                }
            }

            override fun openInBrowser(data: String?) {
                if (data == null) return
                webViewModel.postOneParamEvent(TYPE_OPEN_BROWSER, data)
            }

            override fun openWebView(data: String?) {
                if (data == null) return
                webViewModel.postOneParamEvent(TYPE_OPEN_LOCAL, data)
            }

            override fun showDialog(data: JSONObject?) {
                if (data == null) return
                // The JSONObject itself becomes the payload, so PARAM_NAME can hold either a
                // String or a JSONObject.
                webViewModel.postOneParamEvent(TYPE_SHOW_DIALOG, data)
            }

            override fun openPage(data: String) {
                Logger2.info(TAG, "openAppPage data:$data")
                // A new WebViewApiImpl is created on each call rather than looked up through
                // ServiceLocator.
                val service = WebViewApiImpl()
                service.openAppPage(data)
            }

            override fun notifyTitleBarIcon(data: CustomTitlebarIcon) {
                Logger2.info(TAG, "notifyTitleBarIcon:$data")
                customTitleBarIconLD.postValue(data)
            }

            override fun showIcon(type: Int) {
                webViewModel.showIconEvent.postValue(type)
            }

            override fun openFeedBack(deviceId: String?, type: Int, time: Long) {
                val feedbackApi = ServiceLocator.getInstance().getService(FeedbackApi::class.java)
                // The arguments are reordered to type, deviceId and time for startFeedbackImpl.
                feedbackApi?.startFeedbackImpl(type, deviceId, time)
            }

            override fun cancelCollectInformation() {
                // This is an implicit broadcast sent from the application context, so only
                // receivers registered for this action get it.
                val intent = Intent()
                intent.action = "com.prinodex.ACTION_SWITCH_USER"
                AppBuildInfo.application.sendBroadcast(intent)
            }

            override fun buyCloudStorage(
                deviceId: String?,
                codeType: String?,
                exchangeCode: String?,
                openType: String?
            ) {
                Logger2.info(
                    TAG,
                    "deviceId:$deviceId,codeType:$codeType,exchangeCode:$exchangeCode"
                )
                // The values may be null, which is why openWebViewEvent is typed Map<String,
                // String?>. The exchange code key is spelled exChangeCode.
                val map = mutableMapOf<String, String?>()
                map["deviceId"] = deviceId
                map["codeType"] = codeType
                map["exChangeCode"] = exchangeCode
                map["openType"] = openType
                webViewModel.openWebViewEvent.postValue(map)
            }

            override fun showThirdPointPage() {
                super.showThirdPointPage()
                Logger2.info(TAG, "showThirdPointPage")
                webViewModel.gotoThirdPointsEvent.postValue(true)
            }

            override fun fellowWechatOfficialAccount() {
                super.fellowWechatOfficialAccount()
                webViewModel.fellowWechatOfficialAccountEvent.postValue(true)
            }

            override fun gotoWeiboHotSearch() {
                super.gotoWeiboHotSearch()
                webViewModel.gotoWeiboHotSearchEvent.postValue(true)
            }

            override fun initThirdPointSdk() {
                super.initThirdPointSdk()
                Logger2.info(TAG, "initThirdPointSdk")
                val thirdPointsApi =
                    ServiceLocator.getInstance().getService(IThirdPointsMgrApi::class.java)
                thirdPointsApi?.initPoints()
            }

            override fun goConfigNetPage() {
                // Nothing happens until setWebViewJsCallback has supplied readyCallback.
                readyCallback?.goConfigNetPage()
            }

            override fun closeAllAD() {
                // Ad configuration is cleared first, then the close-ad manager is notified. Each
                // step is skipped if its service is absent.
                val appShellApi = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
                appShellApi?.clearAdConfig(false)
                val closeAdMgrApi = ServiceLocator.getInstance().getService(ICloseAdMgrApi::class.java)
                closeAdMgrApi?.onCloseAd()
            }

            override fun customNotifyUploadLog(uploadLogs: UploadLogs) {
                // A null, non-numeric or out-of-range id becomes 0, because toLong throws
                // NumberFormatException and the catch turns it into 0. For example, "12345" gives
                // 12345L and "abc" gives 0.
                val deviceNumId: Long = try {
                    uploadLogs.deviceId?.toLong() ?: 0L
                } catch (e: Exception) {
                    0L
                }
                val logSystemApi = ServiceLocator.getInstance().getService(ILogSystemApi::class.java)
                // The window is 3600 × 1000 × 24 × 30 = 2,592,000,000 ms, which is thirty days.
                // Starting from 3600L keeps the product in Long, because it exceeds Int.MAX_VALUE
                // (2,147,483,647).
                logSystemApi?.autoUploadLog(
                    31,
                    3600L * 1000 * 24 * 30,
                    "customer service notify upload log",
                    deviceNumId
                ) { result ->
                    Logger2.info(TAG, "customNotifyUploadLog result:$result")
                    // The result is posted as it is. postValue accepts calls from whatever thread
                    // the log service calls back on.
                    webViewModel.uploadLogLD.postValue(result)
                }
            }

            override fun notifyAiBoxInfo(webNotifyAiBoxDownloadInfo: WebNotifyAiBoxDownloadInfo) {
                Logger2.info(TAG, "notifyAiBoxInfo:$webNotifyAiBoxDownloadInfo")
                // The info is kept on the view model, and its device gets status 0, a value the
                // download callback in init never posts.
                webViewModel.webNotifyAiBoxDownloadInfo = webNotifyAiBoxDownloadInfo
                webViewModel.aiDownloadTaskIdLD.postValue(
                    Pair(
                        webNotifyAiBoxDownloadInfo.deviceId.toString(),
                        0
                    )
                )
            }

            override fun queryDevOnlineStatus(deviceId: String) {
                setDevOnLineStatus(deviceId)
            }

            override fun requestH5SecureKey() {
                Logger2.info(TAG, "")
                h5SecureKeyLD.postValue("")
            }

            override fun notifyH5SecureKey(h5SecureKey: H5SecureKey) {
                Logger2.info(TAG, "" + h5SecureKey)
                h5SecureKeyLD.postValue(h5SecureKey)
            }

            override fun requestPermission(permissionEntity: PermissionEntity) {
                permissionEntity.permissionType?.let {
                    // The permission request is posted only when permissionType is non-null.
                    requestPermissionLD.postValue(it)
                }
            }

            override fun apnConfig() {
                val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                val webViewCallbackList = webViewApi?.getOnWebViewCallback()
                // The method returns when the service, its list or the list's contents are absent.
                // Null entries inside the list are skipped by the ?. call.
                if (webViewCallbackList.isNullOrEmpty()) return
                for (webViewCallback in webViewCallbackList) {
                    webViewCallback?.onApnConfig()
                }
            }

            override fun chooseImageVideo(chooseType: ChooseType) {
                Logger2.info(TAG, "chooseImageVideo:$chooseType")
                // This stores how many files the picker may return for the next choice; the field
                // starts at 1.
                webViewModel.chooseImageVideoCount = chooseType.fileCount
            }

            override fun selectVoice(deviceId: String) {
                val deviceApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                val devInfo = deviceApi?.obtainDevInfoWithDevId(deviceId)
                // An unknown device id opens no settings page.
                if (devInfo != null) {
                    val settingApi =
                        ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)
                    settingApi?.startTDevSetting(
                        AppBuildInfo.application,
                        devInfo,
                        goToSmartVoice = true
                    )
                }
            }

            override fun setupAIGesture(webSendDevId: WebSendDevId) {
                // This uses setValue, so it must run on the main thread.
                webViewModel.goToSetupGesturePage.value = webSendDevId.deviceId
            }

            override fun showCustomWindow(customWindowStatus: CustomWindowStatus?) {
                Logger2.info(TAG, "showCustomWindow:$customWindowStatus")
                customWindowStatus?.run {
                    // The flag is stored first, so later showCustomWindow() calls apply it again,
                    // and then it is applied right away. A null status changes nothing.
                    webViewModel.showCustomWindow = isShowIcon
                    webViewModel.showCustomWindow()
                }
            }

            override fun sendEmail(emailAddress: String?, title: String?, body: String?) {
                sendEmailWithTitle(emailAddress, title, body)
            }
        }
    }

    /**
     * Success and error both post the same device id, so observers learn that the read finished
     * but not whether it succeeded.
     */
    private fun setDevOnLineStatus(deviceId: String) {
        val devIotReadApi =
            ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
        devIotReadApi?.readDeviceOnlineType(deviceId, object : DeviceResultCallback {
            override fun onError(code: Int, message: String?) {
                notifyOnLineStatusLD.postValue(deviceId)
            }

            override fun onSuccess() {
                notifyOnLineStatusLD.postValue(deviceId)
            }
        })
    }

    fun setWebViewJsCallback(webReadyCallback: PageCallback) {
        // Only one PageCallback is kept, and a later call replaces the earlier one.
        readyCallback = webReadyCallback
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    fun containsChatKeywords(url: String): Boolean {
        val keywordsAlternation = listOf("static/chatIndex", "chat/robot")
        return keywordsAlternation.any { keyword ->
            url.contains(keyword, ignoreCase = true)
        }
    }

    /**
     * A fresh map is built for each event, so a map already delivered to an observer is never
     * changed afterward.
     */
    private fun postOneParamEvent(type: Int, name: Any) {
        val map = mutableMapOf<String, Any>()
        map[PARAM_TYPE] = type
        map[PARAM_NAME] = name
        oneParamEvent.postValue(map)
    }


    private fun sendEmailWithTitle(emailAddress: String?, title: String?, body: String?) {
        // A null address sends no mail intent. FLAG_ACTIVITY_NEW_TASK is required because the
        // chooser is started from the application context rather than an Activity. The
        // message/rfc822 type limits the chooser to apps that accept mail.
        if (emailAddress != null) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "message/rfc822"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
            intent.putExtra(Intent.EXTRA_TEXT, body)

            val chooser = Intent.createChooser(intent, "")
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppBuildInfo.application.startActivity(chooser)
        }


    }

    fun initSessionJson(
        userName: String?,
        nickName: String?,
        profile: String?,
        gender: String?,
        email: String?,
        mobile: String?,
        videoParams: VideoParam?
    ): String {
        // Pure delegation: WebSessionUtils builds the JSON text from the user fields and video
        // parameters.
        return WebSessionUtils.buildAppCallJson(
            userName,
            nickName,
            profile,
            gender,
            email,
            mobile,
            videoParams
        )
    }

    fun setSession(
        userName: String?,
        nickName: String?,
        profile: String?,
        gender: String?,
        email: String?,
        mobile: String?,
        token: String?,
        videoParams: VideoParam?,
        connectWS: Boolean?,
    ): String {
        // Pure delegation as well, with the token and connectWS flag added to the script
        // WebSessionUtils builds.
        return WebSessionUtils.buildSessionScript(
            userName,
            nickName,
            profile,
            gender,
            email,
            mobile,
            token,
            videoParams,
            connectWS
        );
    }

    fun getH5SignInfo(type: Int): Array<String> {
        // Delegates to genH5SecureKey on the P2P algorithm object held by IoTVideoInitializer,
        // passing the page's type.
        return IoTVideoInitializer.getP2pAlgorithm().genH5SecureKey(type)
    }

    private fun mobileLogin(mobile: String, code: String) {
        HttpApi2.getInstance().chargeMobileLogin2(
            mobile,
            code,
            object : HttpListener<ChargeHttpResult<*>> {
                override fun onStart() {
                }

                override fun onError(error_code: String, throwable: Throwable) {
                    Logger2.error(TAG, "mobileLogin error:$error_code,throwable:$throwable")
                }

                override fun onNext(chargeHttpResult: ChargeHttpResult<*>) {
                    Logger2.debug(TAG, "mobileLoginVerify chargeHttpResult:$chargeHttpResult")
                    // A non-zero error stops here, before any token is stored or page opened.
                    if (chargeHttpResult.error != 0) {
                        Toaster.showShortText(R.string.R0.toString() + "" + chargeHttpResult.error)
                        return
                    }
                    val accountSPApi =
                        ServiceLocator.getInstance()
                            .getService(AccountSPApi::class.java)
                    val userId = accountSPApi?.userId ?: ""
                    // The returned data is cast to String and saved as the charge token under the
                    // current user id, or under an empty id when no account service is registered.
                    UserCacheStore().saveChargeToken(
                        userId,
                        chargeHttpResult.data as String
                    )
                    val devListApi =
                        ServiceLocator.getInstance().getService(IDevListApi::class.java)
                    // The 4G charge URL, or an empty string when the device list service is
                    // absent, is then opened as a TYPE_OPEN_LOCAL event.
                    val chargeUrl = devListApi?.get4GChargeUrl() ?: ""
                    postOneParamEvent(TYPE_OPEN_LOCAL, chargeUrl)
                }
            })
    }

    fun appUpdate() {
        val api = ServiceLocator.getInstance().getService(AppUpdateApi::class.java)
        api?.checkAppUpdate(object : AppUpdateApi.AppUpdateCheckCallback {
            override fun onStart() {}

            override fun onResult(result: AppUpdateResult) {
                // Only updateFlag 1 posts the result. Any other flag, and any error, produce no
                // event at all.
                if (result.updateFlag == 1) {
                    appUpdateEvent.postValue(result)
                }
            }

            override fun onError(error_code: String, throwable: Throwable?) {
                Logger2.error(TAG, "error_code$error_code,throwable:$throwable")
            }
        })
    }

    fun aliPay(activity: Activity, orderInfo: String) {

        // The strategy from PayStrategyKits is cast to AliPayStrategy, and the outcome comes back
        // through payListener.
        val strategy = PayStrategyKits.createStrategy(PayMethod.PAY_ALI) as AliPayStrategy
        strategy.payOrder(activity, orderInfo, payListener)

    }

    fun wxPay(activity: Activity, orderInfo: String) {
        val order = WeChatPayOrder()
        try {
            // Each field is read with getString, which throws JSONException when a key is missing,
            // and malformed JSON throws the same. Either case posts FAIL, shows a toast and
            // returns before any payment starts.
            val jsonObject = JSONObject(orderInfo)
            order.setAppid(jsonObject.getString("appid"))
            order.setSign(jsonObject.getString("sign"))
            order.setPartnerid(jsonObject.getString("partnerid"))
            order.setPrepayid(jsonObject.getString("prepayid"))
            order.setNoncestr(jsonObject.getString("noncestr"))
            order.setPackageX(jsonObject.getString("package"))
            order.setTimestamp(jsonObject.getString("timestamp"))
        } catch (e: JSONException) {
            postOneParamEvent(TYPE_PAY_RESULT, "FAIL")
            Toaster.showShortResAlt(R.string.e2)
            Logger2.error(TAG, "json exception:$e")
            return
        }

        val strategy =
            PayStrategyKits.createStrategy(PayMethod.PAY_WECHAT) as WeChatPayStrategy
        strategy.payOrder(activity, order, payListener)
    }

    /**
     * The property is initialized during construction, so it already exists when aliPay or wxPay
     * runs. One instance serves both payment methods.
     */
    private val payListener: PayMethodListener = object : PayMethodListener {
        override fun onPayMethodSelected(payMethod: PayMethod, code: String, message: String) {
            Logger2.debug(
                TAG, "payListener onFailure: payMethod = " + payMethod + ", errCode = "
                        + code + ", errString = " + message
            )
            // Code "1001" maps to CANCEL with no toast, and any other code maps to FAIL plus a
            // toast.
            if ("1001" == code) {
                Logger2.debug(TAG, "payListener onCancel")
                postOneParamEvent(TYPE_PAY_RESULT, "CANCEL")
            } else {
                Logger2.debug(TAG, "payListener onError")
                postOneParamEvent(TYPE_PAY_RESULT, "FAIL")
                Toaster.showShortResAlt(R.string.e2)
            }
        }


        override fun onPayMethodCancelled(payMethod: PayMethod) {
            Logger2.debug(TAG, "payListener onSuccess")
            // This callback is logged as success and posts SUCC on oneParamEvent.
            postOneParamEvent(TYPE_PAY_RESULT, "SUCC")
        }
    }

    private fun sendVerify(target: String) {
        // A new SendVerifyCallback is created for each request; it holds no state.
        HttpApi2.getInstance().chargeVerifySend2(target, SendVerifyCallback())
    }


    fun loadBannerAd(activity: Activity, adContainer: ViewGroup) {
        // The height is a quarter of the width using integer division. For example, a width of 970
        // gives a height of 242.
        mBannerAdLoadApi = AdManager.loadBannerAd(
            BannerAdLoadConfig(
                activity,
                adContainer,
                PrinodexAdType.TYPE_INTEGRAL_BANNER,
                getAdsWidth(),
                (getAdsWidth() / 4),
                adClickListener = OpenUrlAdListener(),
                adStatusLister = BannerAdCloseListener(adContainer),// 错误，关闭广告回调
                adLoadListener = AdLoadEventListener()
            )
        )
    }

    // 动态算出图片的宽 = 屏幕宽度 - 两边margin
    private fun getAdsWidth(): Int {
        // The margin is subtracted in pixels. For example, if 40dp converts to 120 px on a screen
        // 1080 px wide, the result is 960.
        return DensityUtils.getScreenWidth(AppBuildInfo.application) - DensityUtils.dp2px(
            AppBuildInfo.application,
            40f
        )
    }

    fun destroyAd() {
        // This does nothing before any banner has loaded.
        mBannerAdLoadApi?.destroy()
    }

    fun setAllowShowCustomerMsg(allow: Boolean) {
        val deviceApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        deviceApi?.setAllowShowCustomerMsg(allow)
    }

    fun showOrHideCustomWindow(url: String) {
        // A chat page turns customer messages off, and every other URL turns them back on.
        val contains = containsChatKeywords(url)
        setAllowShowCustomerMsg(!contains)
    }

    fun showCustomWindow() {
        // The local copy lets the compiler smart-cast after the null check, which it does not
        // allow on a mutable property.
        val showCustomWindow = showCustomWindow
        if (showCustomWindow == null) return
        Logger2.info(TAG, "showCustomWindow:$showCustomWindow")
        if (showCustomWindow == true) {
            val backstageApi =
                ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            backstageApi?.showCustomServerWindow()
        } else {
            val backstageApi =
                ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
            backstageApi?.hideCustomServerWindow()
        }
    }

    fun downloadImg(context: Context, localPath: String?, devId: String?) {
        Logger2.info(TAG, "downloadImg localPath:$localPath")
        var devInfo: Contact? = null
        // The device is looked up only when devId is non-null.
        devId?.run {
            val service = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            devInfo = service?.obtainDevInfoWithDevId(devId)
        }
        val service = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = service?.userId ?: ""

        val screenShotService = ServiceLocator.getInstance().getService(IScreenshotApi::class.java)
        // The screenshot path is computed even when no device was found, but in that case nothing
        // is downloaded and no event is posted.
        val screenShotPath = screenShotService?.getScreenShotPath(devInfo, userId, 0)
        // Inside run, this refers to the Contact, so the callback needs this@WebViewModel.
        devInfo?.run {
            val downloader = ImageDownloader()
            downloader.downloadToFile(
                context,
                StorageManager.getPicPath() + File.separator + "screenshot" + File.separator + "system",
                screenShotPath,
                DownloadImgCallback(screenShotPath, webViewModel = this@WebViewModel)
            )
        }
    }

    fun saveConfigNetData(configNetData: ConfigNetData) {
        this.configNetData = configNetData
    }

    fun getInstallList(): List<AppCallJsData.AppInstallEntity> {
        // This is a fixed list, not a check of what is actually installed. getAppList differs only
        // in weibo's flag, which is 0 here and 1 there.
        val list = mutableListOf<AppCallJsData.AppInstallEntity>()
        list.add(AppCallJsData.AppInstallEntity("wechat", 1))
        list.add(AppCallJsData.AppInstallEntity("ailipay", 1))
        list.add(AppCallJsData.AppInstallEntity("weibo", 0))
        return list
    }

    fun getAppList(): List<AppCallJsData.AppInstallEntity> {
        val list = mutableListOf<AppCallJsData.AppInstallEntity>()
        list.add(AppCallJsData.AppInstallEntity("wechat", 1))
        list.add(AppCallJsData.AppInstallEntity("ailipay", 1))
        list.add(AppCallJsData.AppInstallEntity("weibo", 1))
        return list
    }

    fun query4GUrl(deviceId: String) {
        // queryCardEvent receives the error code String on failure and a map holding deviceId and
        // cardInfo, which may be null, on success. Observers must therefore check the type.
        IoTAccountHttp.getFourCardType2(
            NumberParser.parseLong(deviceId),
            object : HttpListener<CardInfo?> {
                override fun onStart() {
                }

                override fun onError(errorCode: String?, throwable: Throwable?) {
                    Logger2.error(TAG, "" + errorCode)
                    queryCardEvent.postValue(errorCode)
                }

                override fun onNext(info: CardInfo?) {
                    Logger2.info(TAG, "" + info)
                    val map = mutableMapOf<String, Any?>()
                    map["deviceId"] = deviceId
                    map["cardInfo"] = info
                    queryCardEvent.postValue(map)
                }
            })
    }

    // 获取二进制位中间的指定bit位数,其余位填充为0
    fun extractBits(value: Int, start: Int, end: Int): Int {
        // The mask has end - start + 1 low bits set, and the shift moves the field down to bit 0.
        // For example, extractBits(45, 3, 5) uses mask 7, and 45 shr 3 = 5, so the result is 5.
        val mask = (1 shl (end - start + 1)) - 1
        return (value shr start) and mask
    }

    fun removeOnAiBoxModelDownloadStatusCallback() {
        val deviceApi = ServiceLocator.getInstance().getService(IDevModeApi::class.java)
        // The registered lambda captures this view model. Passing the same instance here lets the
        // dev mode service drop that reference.
        deviceApi?.removeAiBoxDownloadCallback(aiboxDownloadStatusCallback)
    }

    // 所有参数都不为 null 时才执行 exit
    inline fun <R> notNull(vararg args: Any?, exit: () -> R): R? =
        if (args.filterNotNull().size == args.size) exit() else null
}
