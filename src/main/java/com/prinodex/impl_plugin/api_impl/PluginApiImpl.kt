/*
 * Implements IPluginApi so a plugin can query the host app's configuration, cached devices and
 * products, images, regions and storage paths, and can ask the host to open pages or handle
 * events. Many getters first call isPrinodexApp() and then either return a fixed value or read
 * PrinodexInitComponent.initOptions. Device and product lookups read the current snapshot of
 * GWIotFacade.deviceList or productList, so they give their fallback until those lists are loaded.
 * Page and event requests are launched on mainScope and return before the handle* functions run.
 * Host account lookups run on Dispatchers.IO through requestPluginWithTimeout, and the callback is
 * delivered on the main thread.
 */
package com.prinodex.impl_plugin.api_impl

import androidx.annotation.Keep
import com.gw.gwiotapi.GWIotFacade
import com.gw.gwiotapi.entities.BindEvent
import com.gw.gwiotapi.entities.DeviceShareOption
import com.gw.gwiotapi.entities.EventTriggerType
import com.gw.gwiotapi.entities.ProductInfo
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.ShareLoadState
import com.gw.gwiotapi.entities.Solution
import com.gw.gwiotapi.ext.findProductInfo
import com.gw.gwiotapi.ext.freeCloudServiceSeconds
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.res_shared.R
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.component_modules.api_plugin.ResolutionLevel
import com.prinodex.impl_plugin.component.UserComponent
import com.prinodex.impl_plugin.component.PrinodexInitComponent
import java.io.File
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger2
import app.account7.DeviceEvent
import app.account7.HostAccountInfo
import app.account7.LoginPrompt
import pluginapi.PluginResult
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.gw.gwiotapi.components.cross_platform.impl.GWIotBindComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostAccountComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostConfigComponent
import com.gw.gwiotapi.components.cross_platform.impl.HomeEventDisplayComponent
import com.gw.gwiotapi.components.cross_platform.impl.SupportComponentImpl
import app.plugin.model.PluginDevEntity
import app.plugin.model.ProductImage
import app.plugin.model.ProductInfoEntity
import app.plugin.model.ThemeColors
import app.recording.RecordPaths

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class PluginApiImpl : IPluginApi {
    companion object {
        private const val TAG = "PluginApiImpl"
        /**
         * This bounds requestHostAccountInfoByAccount. It is internal, so code in the same module
         * can read it.
         */
        internal val HOST_ACCOUNT_INFO_TIMEOUT = 30.toDuration(DurationUnit.SECONDS)
    }

    /**
     * MainScope() uses a SupervisorJob on Dispatchers.Main, so one failed handler does not cancel
     * the others. It is created on the first launch.
     */
    private val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    /**
     * The SupervisorJob keeps a failed request from cancelling its sibling requests or the scope.
     * Requests run here, not in the caller's scope, so the caller's timeout can cancel them
     * explicitly.
     */
    private val pluginRequestScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val deleteDevs = mutableListOf<String>()

    private fun buildReadyUrl(host: String?, path: String?): String {
        return if (host.isNullOrEmpty()) {
            path.orEmpty()
        } else if (path.isNullOrEmpty()) {
            host
        } else {
            "${host.trimEnd('/')}/${path.trimStart('/')}"
        }
    }

    /**
     * Returns the block's Result2, or null if the timeout passes first, so callers must treat null
     * as a timeout. If the block throws, nothing is sent and the caller gets null only after the
     * full timeout.
     */
    internal suspend fun <T> requestPluginWithTimeout(
        timeout: Duration,
        block: suspend () -> com.gw.gwiotapi.entities.Result2<T>
    ): com.gw.gwiotapi.entities.Result2<T>? {
        // With capacity 1, a send that races the timeout completes into the buffer instead of
        // suspending.
        val result = kotlinx.coroutines.channels.Channel<com.gw.gwiotapi.entities.Result2<T>>(
            capacity = 1
        )
        val sendJob = pluginRequestScope.launch {
            result.send(block())
        }

        return withTimeoutOrNull(timeout) {
            result.receive()
        }.also {
            // The job is cancelled only on timeout. On success it has already finished after its
            // send.
            if (it == null) {
                sendJob.cancel()
            }
        }
    }

    /**
     * Outside the app, the answer is initOptions.allowUpload.
     */
    override fun disableMultiLiveView(): Boolean {
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return false
        }
        // Returns false inside the Prinodex app or when no configuration has been loaded.
        val appConfig = PrinodexInitComponent.initOptions ?: return false
        return appConfig.allowUpload
    }

    /**
     * The app name from getAppName() is the format argument of the hint string. Both methods give
     * "" when no application context is available.
     */
    override fun getAccountSharingInputHint(): String {
        val context = AppBuildInfo.application ?: return ""
        return context.getString(R.string.c3, getAppName())
    }

    override fun getAppId(): String? {
        PrinodexInitComponent.primaryConfig
        return null
    }

    override fun getAppName(): String {
        val context = AppBuildInfo.application ?: return ""
        return context.getString(R.string.P3)
    }

    override fun getAppToken(): String? {
        PrinodexInitComponent.primaryConfig
        return null
    }

    /**
     * The value returned is initOptions.albumId. It is "" when no options are loaded or the field
     * is null.
     */
    override fun getAppVersion(): String {
        val appSettings = PrinodexInitComponent.initOptions ?: return ""
        return appSettings.albumId ?: ""
    }

    /**
     * Inside the Prinodex app, both prompts are offered with friend finding. Otherwise each
     * configured option becomes a prompt: QRCode gives the QR prompt and any other option gives an
     * account prompt without friend finding. Duplicates are kept. A missing or empty configuration
     * gives an empty list.
     */
    override fun getDeviceShareOptions(): List<LoginPrompt> {
        val defaultOptions = listOf(
            LoginPrompt.QRCode,
            LoginPrompt.Account(true, true, true)
        )
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return defaultOptions
        }
        val appConfig = PrinodexInitComponent.initOptions
        val options = appConfig?.shareOptions?.map {
            if (it == DeviceShareOption.QRCode) {
                LoginPrompt.QRCode
            } else {
                LoginPrompt.Account(true, false, true)
            }
        }
        if (!options.isNullOrEmpty()) {
            return options
        }
        return emptyList()
    }

    /**
     * Returns null when the id is not in the cached device list. readyUrl joins the production h5
     * host with the product's bind-guide path through buildReadyUrl. A product with no bind types
     * is passed to toBitmask as an empty set.
     */
    override fun getDevInfoByID(devId: String): PluginDevEntity? {
        val device = GWIotFacade.deviceList.value?.find { it.deviceId == devId } ?: return null
        val defaultOut = buildReadyUrl(
            GWIotHostConfigComponent.configLiveData.value?.prodHost?.h5,
            device.findProductInfo?.bindGuideUrlPath
        )
        val supportLinkTypes = ProductInfo.BindType.toBitmask(
            device.findProductInfo?.supportBindTypes ?: mutableSetOf()
        )
        Logger2.info(
            TAG,
            "getDevInfoByID.supportLinkTypes=$supportLinkTypes, readyUrl=$defaultOut, sn=${device.saas.sn}, deviceId=${device.deviceId}"
        )
        return PluginDevEntity(
            readyUrl = defaultOut,
            productModule = device.saas.productModel,
            supportLinkTypes = supportLinkTypes,
            sn = device.saas.sn,
            deviceId = devId
        )
    }

    /**
     * A null devId is sent as "", and a null QR code result becomes "".
     */
    override suspend fun getDeviceQrCodeUrl(devId: String?): String {
        return GWIotFacade.asProvider().getDeviceQrCode(PrinodexDeviceEntry(devId.orEmpty())).orEmpty()
    }

    /**
     * Only inside the app can this be true, and only if an IDebugApi is registered and reports it.
     */
    override fun getFrontDebug(): Boolean {
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.getIotWebConfig() ?: false
        }
        return false
    }

    /**
     * This reads currentHost, while getDevInfoByID builds its URL from prodHost.
     */
    override fun getH5HostUrl(): String {
        return GWIotHostConfigComponent.configLiveData.value?.currentHost?.h5 ?: ""
    }

    /**
     * Gives 0 when the platform config fetch returns null.
     */
    override suspend fun getManufacturerMid(): Int {
        return GWIotFacade.fetchPlatformConfig()?.bleMID ?: 0
    }

    /**
     * Falls back to 4 when the device is not cached, has no free seconds, or has zero or fewer.
     * For example, 0 gives 4 and 30 gives 30.
     */
    override fun getOEMFreeEventTime(devId: String): Int {
        val currentDevice = GWIotFacade.deviceList.value?.find { it.deviceId == devId }
        Logger2.info(TAG, "getOEMFreeEventTime.device=$currentDevice")
        val freeEventSecs = currentDevice?.freeCloudServiceSeconds
        Logger2.info(TAG, "getOEMFreeEventTime.freeEventSecs=$freeEventSecs")
        return freeEventSecs?.takeIf { it > 0 } ?: 4
    }

    /**
     * A cached device's value is returned as is, even when it is null or 0. Only an uncached id
     * triggers a getDevice fetch. There, a success with null data, a failure and any other result
     * all give 4.
     */
    override suspend fun getOEMFreeEventTimeByDevId(devId: String?): Int? {
        val curDevice = GWIotFacade.deviceList.value?.find { it.deviceId == devId }
        Logger2.info(TAG, "getOEMFreeEventTime.device=$curDevice")

        if (curDevice != null) {
            Logger2.info(TAG, "freeEventSecs=${curDevice.freeCloudServiceSeconds}")
            return curDevice.freeCloudServiceSeconds
        }else{
            val tmpDevice = GWIotFacade.getDevice(devId.orEmpty())
            if (tmpDevice is com.gw.gwiotapi.entities.Result2.Success) {
                val freeSeconds = tmpDevice.data?.freeCloudServiceSeconds
                Logger2.info(TAG, "freeEventSecs=$freeSeconds")
                return freeSeconds ?: 4
            }
        }
        return 4
    }

    /**
     * Inside the Prinodex app the default image is always used. Otherwise imageUrlD of the first
     * product with this model is used, and an empty URL falls back to the default. The sibling
     * lookups below differ only in key and field: imageUrlC for a config success, imageUrlA for a
     * BLE pid, and imageUrl for a plain model.
     */
    override fun getProImgWithConfigNet(productModel: String, defaultValue: ProductImage?): ProductImage {
        val default = defaultValue ?: ProductImage.ProductImageOptions(R.drawable.U2)
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return default
        }
        // Only the first product with a matching model is used.
        val productInfo = GWIotFacade.productList.value?.find { it.model == productModel }
        val imageUrl = productInfo?.imageUrlD.orEmpty()
        return if (imageUrl.isNotEmpty()) {
            ProductImage.Url(imageUrl)
        } else {
            default
        }
    }

    override fun getProImgWithConfigSuccess(productModel: String, defaultValue: ProductImage?): ProductImage {
        val default = defaultValue ?: ProductImage.ProductImageOptions(R.drawable.U2)
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return default
        }
        val productInfo = GWIotFacade.productList.value?.find { it.model == productModel }
        val imageUrl = productInfo?.imageUrlC.orEmpty()
        return if (imageUrl.isNotEmpty()) {
            ProductImage.Url(imageUrl)
        } else {
            default
        }
    }

    /**
     * The product is found through the cached device's findProductInfo, not by model. An unknown
     * device id gives the default.
     */
    override fun getProImgWithConfigSuccessWithID(deviceId: String, defaultValue: ProductImage?): ProductImage {
        val default = defaultValue ?: ProductImage.ProductImageOptions(R.drawable.U2)
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return default
        }
        val product = GWIotFacade.deviceList.value?.find { it.deviceId == deviceId }?.let {
            it.findProductInfo
        }
        val imageUrl = product?.imageUrlC.orEmpty()
        return if (imageUrl.isNotEmpty()) {
            ProductImage.Url(imageUrl)
        } else {
            default
        }
    }

    override fun getProductImgByBlePID(blePId: Int, defaultValue: ProductImage?): ProductImage {
        val default = defaultValue ?: ProductImage.ProductImageOptions(R.drawable.U2)
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return default
        }
        // The product is matched by BLE pid. An unloaded list or no match gives the default.
        val productInfo = GWIotFacade.productList.value?.find { it.blePid == blePId }
        val imageUrl = productInfo?.imageUrlA.orEmpty()
        return if (imageUrl.isNotEmpty()) {
            ProductImage.Url(imageUrl)
        } else {
            default
        }
    }

    override fun getProductImgWithModel(productModel: String, defaultValue: ProductImage?): ProductImage {
        val default = defaultValue ?: ProductImage.ProductImageOptions(R.drawable.U2)
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return default
        }
        val productInfo = GWIotFacade.productList.value?.find { it.model == productModel }
        val imageUrl = productInfo?.imageUrl.orEmpty()
        return if (imageUrl.isNotEmpty()) {
            ProductImage.Url(imageUrl)
        } else {
            default
        }
    }

    /**
     * Returns null when the product list is not loaded or no product has this BLE pid.
     */
    override fun getProductInfoByBlePID(blePID: Int): ProductInfoEntity? {
        val productInfo = GWIotFacade.productList.value?.find { it.blePid == blePID } ?: return null
        return ProductInfoEntity(productInfo.pid, productInfo.model)
    }

    /**
     * Returns null when the device is not cached or has no matching product info.
     */
    override fun getProductInfoByDevId(devId: String): ProductInfoEntity? {
        val product = GWIotFacade.deviceList.value?.find { it.deviceId == devId }?.let {
            it.findProductInfo
        } ?: return null
        return ProductInfoEntity(product.pid, product.model)
    }

    /**
     * Branches on the package-name check rather than isPrinodexApp(). The path is root/userId/uid.
     * A missing user id leaves an empty segment, and a null uid is appended as the text "null".
     */
    override fun getRecordDir(uid: String?): String {
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            val accountSPApi = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)
            val userId = accountSPApi?.userId.orEmpty()
            return RecordPaths.recordPath + File.separator + userId + File.separator + uid
        }
        val currentDevice = PrinodexInitComponent.secondaryConfig
        // Outside the app, uid plays no part and the result is the same path as getSnapShotDir.
        return IScreenshotApi.SCREENSHOT_PATH
    }

    /**
     * Inside the app, this and getRegion both return the account's regRegion. Outside, this one
     * reads primaryConfig and getRegion reads secondaryConfig.
     */
    override fun getRegRegion(): String {
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            val accountSPApi = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)
            val regRegion = accountSPApi?.regRegion ?: ""
            return regRegion
        }
        return PrinodexInitComponent.primaryConfig.orEmpty()
    }

    override fun getRegion(): String {
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            val accountSPApi = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)
            val userRegion = accountSPApi?.regRegion ?: ""
            return userRegion
        }
        return PrinodexInitComponent.secondaryConfig.orEmpty()
    }

    /**
     * The result is a fixed string that does not depend on configuration or device state.
     */
    override fun getSdkVersion(): String {
        return "google-release-6.47.0.0.02"
    }

    /**
     * This takes imageUrlD through the device's product, as getProImgWithConfigNet does through
     * the model.
     */
    override fun getShareProImgWithDevId(devId: String, defaultValue: ProductImage?): ProductImage {
        val default = defaultValue ?: ProductImage.ProductImageOptions(R.drawable.U2)
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return default
        }
        val product = GWIotFacade.deviceList.value?.find { it.deviceId == devId }?.let {
            it.findProductInfo
        }
        val imageUrl = product?.imageUrlD.orEmpty()
        return if (imageUrl.isNotEmpty()) {
            ProductImage.Url(imageUrl)
        } else {
            default
        }
    }

    /**
     * Both branches return SCREENSHOT_PATH, and uid plays no part.
     */
    override fun getSnapShotDir(uid: String?): String {
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return IScreenshotApi.SCREENSHOT_PATH
        }
        val currentDevice = PrinodexInitComponent.secondaryConfig
        return IScreenshotApi.SCREENSHOT_PATH
    }

    override fun getTYPE_FEEDBACK(): Int {
        return super.getTYPE_FEEDBACK()
    }

    override fun getUIThemeConfig(): ThemeColors {
        return UserComponent.getThemeColors()
    }

    /**
     * Callers get null inside the app and an empty string outside it.
     */
    override fun getWaterMarkFilePath(): String? {
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return null
        }
        val currentDevice = PrinodexInitComponent.secondaryConfig
        return ""
    }

    /**
     * runBlocking blocks the calling thread until the platform config fetch returns. A null config
     * or an empty name falls back to "prinodex".
     */
    override fun getWebAppName(): String {
        return runBlocking {
            GWIotFacade.fetchPlatformConfig()
        }?.androidApiAppName.takeIf { !it.isNullOrEmpty() } ?: "prinodex"
    }

    /**
     * True only when options are loaded and allowDownload is set. disableGWDevShareService reads
     * the same flag but also returns false inside the app.
     */
    override fun isDisableAccountService(): Boolean {
        val appConfig = PrinodexInitComponent.initOptions
        return appConfig?.allowDownload == true
    }

    /**
     * With no options loaded, this defaults to true.
     */
    override fun isDisplayAreaForDeviceShare(): Boolean {
        val appConfig = PrinodexInitComponent.initOptions
        return appConfig?.showAlbum ?: true
    }

    override fun isDisplayEventDetectionSchedule(deviceId: String): Boolean {
        return HomeEventDisplayComponent.getDisplayEventDetectionSchedule(deviceId)
    }

    /**
     * The result comes from initOptions.isDefaultAlbum, and it is true when no options are loaded.
     */
    override fun isGooglePush(): Boolean {
        val appConfig = PrinodexInitComponent.initOptions
        return appConfig?.isDefaultAlbum ?: true
    }

    override fun isHiddenFeedbackEnter(): Boolean {
        return SupportComponentImpl.isHiddenSupportEntry()
    }

    /**
     * False when the device is not cached, has no product info, or its bind types are null.
     */
    override fun isSupport5GWiFiByDevID(devId: String): Boolean {
        val product = GWIotFacade.deviceList.value?.find { it.deviceId == devId }?.let {
            it.findProductInfo
        } ?: return false
        return product.supportBindTypes?.contains(ProductInfo.BindType.WiFi5G) ?: false
    }

    /**
     * False when no product has this model or its bind types are null.
     */
    override fun isSupport5GWiFiByModel(productModel: String): Boolean {
        val product = GWIotFacade.productList.value?.find { it.model == productModel }
            ?: return false
        return product.supportBindTypes?.contains(ProductInfo.BindType.WiFi5G) ?: false
    }

    /**
     * A LiveData value that has not been set yet (null) counts as logged out.
     */
    override fun isUserLogin(): Boolean {
        return GWIotFacade.isLoggedInLive.value == true
    }

    override fun isVasSupport(deviceId: String): Boolean {
        val device = GWIotFacade.deviceList.value?.find { it.deviceId == deviceId }
        // Only a cached device whose vss support equals 1 counts; an unknown id gives false.
        return device != null && device.vss.support == 1
    }

    override fun isPrinodexApp(): Boolean {
        val context = AppBuildInfo.application ?: return false
        // This is a substring match, so any package name containing "com.prinodex" counts.
        return context.packageName.contains("com.prinodex")
    }

    override fun isPrinodexDevice(devId: String): Boolean {
        // Inside the Prinodex app every id is treated as a Prinodex device without consulting the
        // device list.
        if (isPrinodexApp()) {
            Logger2.info(TAG, "isPrinodexDevice: devId is in Prinodex App,devId:$devId")
            return true
        }
        // An unloaded or empty list is logged as an error, and the result is false.
        val devices = GWIotFacade.deviceList.value
        if (devices.isNullOrEmpty()) {
            Logger2.error(TAG, "isPrinodexDevice: devices is Null Or Empty,devId:$devId")
            return false
        }

        val targetDev = devices.find { it.deviceId == devId }
        if (targetDev == null) {
            Logger2.error(TAG, "isPrinodexDevice: device is null,devId:$devId")
            return false
        }

        // Only the PRINODEX solution counts. Any other solution value gives false.
        return targetDev.solution == Solution.PRINODEX
    }

    override fun liveDefaultResolution(): ResolutionLevel? {
        return null
    }

    /**
     * Null when no options are loaded, so callers can tell "not configured" apart from false.
     */
    override fun liveSoundEnabled(): Boolean? {
        val appConfig = PrinodexInitComponent.initOptions
        return appConfig?.autoPlay
    }

    /**
     * postValue may be called from any thread. If several values are posted before the main thread
     * runs, observers see only the last one.
     */
    override fun notifyDeviceAddSuccess(deviceId: String) {
        GWIotBindComponent.bindEvents.postValue(
            BindEvent.BindSuccess(PrinodexDeviceEntryAlt(deviceId), false)
        )
    }

    /**
     * Returns at once, and the event is handled later on the main thread.
     */
    override fun notifyEvent(event: DeviceEvent) {
        mainScope.launch {
            handleNotifyEvent(event)
        }
    }

    override fun notifyUnBindSuccess(uid: String?) {

    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun openAlbum(deviceId: String) {
        mainScope.launch {
            handleOpenAlbum(deviceId)
        }
    }

    /**
     * The flag is set synchronously, before the launch, so it is already in place when the cloud
     * page handler runs.
     */
    override fun openCloudPage(deviceId: String) {
        Logger2.info(TAG, "openCloudPage: ${deviceId}")
        ServiceLocator.getInstance().getApi(IWebViewApi::class.java)?.setNeedUpdateDeviceInfo(true)
        mainScope.launch {
            handleOpenCloudPage(deviceId)
        }
    }

    override fun openGwiotScanQRCodePage() {
        mainScope.launch {
            handleOpenGwiotScanQRCodePage()
        }
    }

    override fun openHelperPage(page: String?) {
        super.openHelperPage(page)
    }

    override fun openHomePage(deviceId: String) {
        mainScope.launch {
            handleOpenHomePage(deviceId)
        }
    }

    /**
     * As in openCloudPage, the update flag is set before the traffic page handler is launched.
     */
    override fun openTrafficPage(deviceId: String) {
        val iWapApi = ServiceLocator.getInstance().getApi(IWebViewApi::class.java)
        iWapApi?.setNeedUpdateDeviceInfo(true)
        mainScope.launch {
            handleOpenTrafficPage(deviceId)
        }
    }

    override fun requestHostAccountInfoByAccessId(
        accessIds: List<String>,
        callback: (PluginResult<List<HostAccountInfo>>) -> Unit,
    ) {
        // Each call makes a new IO scope that is not tied to this object. How the callback is
        // called is left to handleHostAccountInfoByAccessIds.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            handleHostAccountInfoByAccessIds(accessIds, this@PluginApiImpl, callback)
        }
    }

    override fun requestHostAccountInfoByAccount(
        devId: String,
        account: String,
        callback: (PluginResult<HostAccountInfo>) -> Unit,
    ) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            // The account lookup is bounded by the 30-second HOST_ACCOUNT_INFO_TIMEOUT. A null
            // response below means the timeout passed.
            val response = requestPluginWithTimeout(HOST_ACCOUNT_INFO_TIMEOUT) {
                fetchHostAccountInfo(account)
            }

            // A timeout gives a fixed error code and a localized message. A success maps missing
            // fields to "". A failure uses its reason code, or -1. Any other result gives -1 with
            // "unknown error".
            val result = when {
                response == null -> {
                    Logger2.error(TAG, "requestHostAccountInfoByAccount timeout")
                    PluginResult.ResultError(
                        "30401003".toInt(),
                        AppBuildInfo.application.getString(R.string.E)
                    )
                }
                response is com.gw.gwiotapi.entities.Result2.Success -> {
                    val data = response.data
                    PluginResult.ResultSuccess(
                        HostAccountInfo(
                            data?.accessId ?: "",
                            data?.avatarUrl ?: "",
                            data?.nickName ?: ""
                        )
                    )
                }
                response is com.gw.gwiotapi.entities.Result2.Failure -> {
                    val error = response.error
                    PluginResult.ResultError(
                        error?.reason?.code ?: -1,
                        error?.message.orEmpty()
                    )
                }
                else -> {
                    PluginResult.ResultError(-1, "unknown error")
                }
            }
            // The lookup runs on IO, but the callback always runs on the main thread.
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    override fun tickedOut() {
        // Posting an Empty state goes through eventLiveData, so any thread may call this.
        GWIotFacade.eventLiveData.postValue(ShareLoadState.Empty())
    }

    /**
     * Runs the suspend overload on mainScope, so the callback is invoked on the main thread after
     * the QR fetch completes.
     */
    override fun getDeviceQrCodeUrl(devId: String, callback: (String) -> Unit) {
        mainScope.launch {
            val qrCodeUrl = getDeviceQrCodeUrl(devId)
            callback(qrCodeUrl)
        }
    }

    override fun openHelperPage(page: String?, type: Int) {
        // The type and page are passed to handleOpenHelperPage along with this instance, on the
        // main thread.
        mainScope.launch {
            handleOpenHelperPage(type, this@PluginApiImpl, page)
        }
    }

    override fun defaultPlaybackSeconds(): Long? {
        // The result is always 4, never null, although the return type allows null.
        return 4L
    }

    override fun disableGWDevShareService(): Boolean {
        val isPrinodexApp = isPrinodexApp()
        if (isPrinodexApp) {
            return false
        }
        val appConfig = PrinodexInitComponent.initOptions
        // Returns true only outside the Prinodex app, when a configuration is loaded and
        // isAllowDownload is set.
        return appConfig != null && appConfig.allowDownload
    }

    // Maps smart alert codes to event trigger types
    private fun toEventTriggerType(smartAlertType: Int): EventTriggerType? = when (smartAlertType) {
        // Codes not listed here give null, so getDisplayEventTriggerTypes drops them.
        2 -> EventTriggerType.MOTION
        9 -> EventTriggerType.HUMAN
        12 -> EventTriggerType.VEHICLE
        16 -> EventTriggerType.SMOKE
        20 -> EventTriggerType.PACKAGE
        13 -> EventTriggerType.FIRE
        18 -> EventTriggerType.PET
        19 -> EventTriggerType.CRY
        22 -> EventTriggerType.BIRD
        21 -> EventTriggerType.ANIMAL
        23 -> EventTriggerType.SQUIRREL
        else -> null
    }

    /**
     * This is the inverse of toEventTriggerType. The when has no else, so adding an
     * EventTriggerType constant makes this fail to compile until that constant is mapped here.
     */
    private fun toSmartAlertType(type: EventTriggerType): Int? = when (type) {
        EventTriggerType.MOTION -> 2
        EventTriggerType.HUMAN -> 9
        EventTriggerType.VEHICLE -> 12
        EventTriggerType.SMOKE -> 16
        EventTriggerType.PACKAGE -> 20
        EventTriggerType.FIRE -> 13
        EventTriggerType.PET -> 18
        EventTriggerType.CRY -> 19
        EventTriggerType.BIRD -> 22
        EventTriggerType.ANIMAL -> 21
        EventTriggerType.SQUIRREL -> 23
    }

    /**
     * Known codes are converted to trigger types and unknown ones are dropped. If none are known,
     * the result is null. Otherwise the component filters the types, and they are mapped back to
     * codes. For example, [2, 99, 9] becomes [MOTION, HUMAN], and if both are kept the result is
     * [2, 9].
     */
    override fun getDisplayEventTriggerTypes(deviceId: String, smartAlertList: List<Int>): List<Int>? {
        // This local shadows the parameter, so from here on smartAlertList means the converted
        // list.
        val smartAlertList = smartAlertList.mapNotNull { toEventTriggerType(it) }
        if (smartAlertList.isEmpty()) {
            return null
        }
        return HomeEventDisplayComponent.getDisplayEventTriggerTypes(deviceId, smartAlertList)
            .mapNotNull { toSmartAlertType(it) }
    }
}
