/*
 * Lists what the device plugin asks of the host app, in three groups. Getters and flags cover
 * identity, region, paths and theme. Lookups find devices, product data and product images by id,
 * model or Bluetooth product id. The remaining calls open host pages or report events. Some
 * answers come from suspend functions or through callbacks, and getDeviceQrCodeUrl has both forms.
 * Only getTYPE_FEEDBACK and the one-argument openHelperPage have bodies here; the implementation
 * supplies every other member.
 */
package com.prinodex.component_modules.api_plugin

import apiannotation.ApiImpl
import app.account7.DeviceEvent
import app.account7.HostAccountInfo
import app.account7.LoginPrompt
import app.componentlocator.LifecycleMountable
import app.plugin.model.PluginDevEntity
import app.plugin.model.ProductImage
import app.plugin.model.ProductInfoEntity
import app.plugin.model.ThemeColors
import pluginapi.PluginResult

/**
 * What the device plugin asks of the host app: its identity, account, pages and product pictures.
 */
@ApiImpl(apiImplPath = "com.prinodex.impl_plugin.api_impl.PluginApiImpl")
interface IPluginApi : LifecycleMountable {
    fun disableMultiLiveView(): Boolean
    fun getAccountSharingInputHint(): String
    fun getAppId(): String?
    fun getAppName(): String
    fun getAppToken(): String?
    fun getAppVersion(): String
    fun getDeviceShareOptions(): List<LoginPrompt>
    fun getDevInfoByID(devId: String): PluginDevEntity?
    suspend fun getDeviceQrCodeUrl(devId: String?): String
    fun getDeviceQrCodeUrl(devId: String, callback: (String) -> Unit)
    fun getFrontDebug(): Boolean
    fun getH5HostUrl(): String
    suspend fun getManufacturerMid(): Int
    fun getOEMFreeEventTime(devId: String): Int
    /**
     * Unlike getOEMFreeEventTime above, this suspend form takes a nullable id and may return null
     * instead of an Int.
     */
    suspend fun getOEMFreeEventTimeByDevId(devId: String?): Int?
    fun getProImgWithConfigNet(productModel: String, defaultValue: ProductImage?): ProductImage
    fun getProImgWithConfigSuccess(productModel: String, defaultValue: ProductImage?): ProductImage
    fun getProImgWithConfigSuccessWithID(deviceId: String, defaultValue: ProductImage?): ProductImage
    fun getProductImgByBlePID(blePId: Int, defaultValue: ProductImage?): ProductImage
    fun getProductImgWithModel(productModel: String, defaultValue: ProductImage?): ProductImage
    fun getProductInfoByBlePID(blePID: Int): ProductInfoEntity?
    fun getProductInfoByDevId(devId: String): ProductInfoEntity?
    fun getRecordDir(uid: String?): String
    fun getRegRegion(): String
    fun getRegion(): String
    fun getSdkVersion(): String
    fun getShareProImgWithDevId(devId: String, defaultValue: ProductImage?): ProductImage
    fun getSnapShotDir(uid: String?): String

    /** The help-page type that opens the feedback page; any other type opens the support centre. */
    fun getTYPE_FEEDBACK(): Int = -1
    fun getUIThemeConfig(): ThemeColors
    fun getWaterMarkFilePath(): String?
    fun getWebAppName(): String
    fun isDisableAccountService(): Boolean
    fun isDisplayAreaForDeviceShare(): Boolean
    fun isDisplayEventDetectionSchedule(deviceId: String): Boolean
    fun isGooglePush(): Boolean
    fun isHiddenFeedbackEnter(): Boolean
    fun isSupport5GWiFiByDevID(devId: String): Boolean
    fun isSupport5GWiFiByModel(productModel: String): Boolean
    fun isUserLogin(): Boolean
    fun isVasSupport(deviceId: String): Boolean
    fun isPrinodexApp(): Boolean
    fun isPrinodexDevice(devId: String): Boolean
    fun liveDefaultResolution(): ResolutionLevel?
    fun liveSoundEnabled(): Boolean?
    fun notifyDeviceAddSuccess(deviceId: String)
    fun notifyEvent(event: DeviceEvent)
    fun notifyUnBindSuccess(uid: String?)
    fun openAlbum(deviceId: String)
    fun openCloudPage(deviceId: String)
    fun openGwiotScanQRCodePage()

    /** Opens the feedback page. */
    fun openHelperPage(page: String?) = openHelperPage(page, getTYPE_FEEDBACK())
    fun openHelperPage(page: String?, type: Int)
    fun openHomePage(deviceId: String)
    fun openTrafficPage(deviceId: String)
    /**
     * Answers come back wrapped in PluginResult through the callback, not as a return value; the
     * access-id form yields a list and the account form a single HostAccountInfo.
     */
    fun requestHostAccountInfoByAccessId(accessIds: List<String>, callback: (PluginResult<List<HostAccountInfo>>) -> Unit)
    fun requestHostAccountInfoByAccount(devId: String, account: String, callback: (PluginResult<HostAccountInfo>) -> Unit)
    fun tickedOut()
    fun defaultPlaybackSeconds(): Long?
    fun disableGWDevShareService(): Boolean
    fun getDisplayEventTriggerTypes(deviceId: String, smartAlertList: List<Int>): List<Int>?
}
