/*
 * A single object implements the product, device, share, album, account, sync, QR-code and refresh
 * APIs by forwarding every call to one of the component objects it references. Each method passes
 * its arguments through unchanged and returns the component's Result2 or value as is. The LiveData
 * getters read from devManager or accountManager each time they are accessed, so callers see those
 * components' live streams. Apart from these references and the null solution, the facade holds no
 * state, and no call needs to come before another.
 */
package com.gw.gwiotapi

import androidx.lifecycle.LiveData
import device.api.AccountApi
import device.api.AlbumApi
import device.api.DeviceSyncApi
import device.api.ProductApi
import device.api.RefreshApi
import device.api.ShareApi
import device.api.SyncApi
import com.gw.gwiotapi.components.cross_platform.impl.GWIotAccountMangerComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotAccountRegisterComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotAlbumComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotBindComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotCloudServiceComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotDevManagerComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotDevShareComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotDevUpgradeComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotEventComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHelperPageComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostAccountComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHttpServiceComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotInitializeDispatcherComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotMessageCenterComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotMultiLiveComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotPluginComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotPropComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotQRCodeComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotTrafficPageComponent
import com.gw.gwiotapi.components.cross_platform.impl.LanguageHolder
import com.gw.gwiotapi.components.cross_platform.impl.LiveEventHolder
import com.gw.gwiotapi.components.cross_platform.impl.NoOpComponentOne
import com.gw.gwiotapi.components.cross_platform.impl.NoOpComponentTwo
import com.gw.gwiotapi.components.cross_platform.impl.PushMsgParser
import com.gw.gwiotapi.entities.AlbumAsset
import com.gw.gwiotapi.entities.AlarmOptions
import com.gw.gwiotapi.entities.DeviceOptions
import com.gw.gwiotapi.entities.DeviceOptions2
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.EventOptions
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.IoTProps
import com.gw.gwiotapi.entities.PlatformConfig
import com.gw.gwiotapi.entities.ProductInfo
import com.gw.gwiotapi.entities.QRCodeFrom
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.ScanQrCodeOptions
import com.gw.gwiotapi.entities.SealedBase
import com.gw.gwiotapi.entities.ShareLoadState
import com.gw.gwiotapi.entities.Solution
import com.gw.gwiotapi.livedata.MutableLiveEvent
import app.iot.components.Component
import api.QrCodeComponent

object GWIotFacade : Component,
    ProductApi,
    DeviceSyncApi,
    ShareApi,
    AlbumApi,
    AccountApi,
    SyncApi,
    QrCodeComponent,
    RefreshApi {

    // ── Components ──
    val initializeDispatcher: GWIotInitializeDispatcherComponent = GWIotInitializeDispatcherComponent

    /**
     * Receives both openBind overloads and openBindableProductList.
     */
    val bind = GWIotBindComponent

    val homeComponent = LanguageHolder

    val plugin = GWIotPluginComponent

    /**
     * Internal, so only this module reaches it. It serves getCloudPlaybackPermission and
     * getIotProps.
     */
    internal val prop = GWIotPropComponent

    val album = GWIotAlbumComponent

    val httpService = GWIotHttpServiceComponent

    val devManager = GWIotDevManagerComponent

    val devShare = GWIotDevShareComponent

    val devUpgrade = GWIotDevUpgradeComponent

    /**
     * This is the same object as devUpgrade, so either name reaches the same component.
     */
    val devUpgradeCopy = devUpgrade

    val event = GWIotEventComponent

    val accountRegister = GWIotAccountRegisterComponent

    val accountManager = GWIotAccountMangerComponent

    val hostAccount = GWIotHostAccountComponent

    val appComponent = PushMsgParser

    val trafficPage = GWIotTrafficPageComponent

    val cloudService = GWIotCloudServiceComponent

    val helperPage = GWIotHelperPageComponent

    val qrCode = GWIotQRCodeComponent

    val messageCenter = GWIotMessageCenterComponent

    val deviceShareComponent = NoOpComponentOne

    val deviceShareExtComponent = NoOpComponentTwo

    val multiLive = GWIotMultiLiveComponent

    val extraComponent = LiveEventHolder

    /**
     * One overload starts binding from a ProductInfo, the other from a possibly null QR value plus
     * its QRCodeFrom. Both go to bind.
     */
    override suspend fun openBind(product: ProductInfo): Result2<Unit> = bind.openBind(product)
    override suspend fun openBind(qrCodeValue: String?, qrCodeFrom: QRCodeFrom): Result2<Unit> = bind.openBind(qrCodeValue, qrCodeFrom)
    /**
     * The getter re-reads devManager.productList on each access instead of caching it.
     */
    val productList: LiveData<List<ProductInfo>> get() = devManager.productList
    /**
     * This is not an interface override. It may yield null when initializeDispatcher returns no
     * config.
     */
    suspend fun fetchPlatformConfig(): PlatformConfig? = initializeDispatcher.fetchPlatformConfig()
    override suspend fun openBindableProductList(): Result2<Unit> = bind.openBindableProductList()

    /**
     * sendCode, verifyCode, resetPassword, updateProfile and refreshToken all go to devShare.
     */
    override suspend fun sendCode(inviteUrl: String): Result2<Unit> = devShare.sendCode(inviteUrl)
    /**
     * This can return null, and a null result is passed back to the caller unchanged.
     */
    override suspend fun getDeviceQrCode(device: IDevice): String? = qrCode.getDeviceQrCode(device)
    override suspend fun verifyCode(inviteUrl: String): Result2<Unit> = devShare.verifyCode(inviteUrl)
    /**
     * The Result2 from devManager.queryDeviceCacheFirst is returned directly.
     */
    suspend fun getDevice(deviceId: String): Result2<Device> = devManager.queryDeviceCacheFirst(deviceId)
    val deviceList: LiveData<List<Device>> get() = devManager.devices
    override suspend fun getCloudPlaybackPermission(device: IDevice): Result2<Boolean> = prop.getCloudPlaybackPermission(device)
    override suspend fun getIotProps(device: IDevice): Result2<IoTProps> = prop.getIotProps(device)
    /**
     * Device pages, events and playback all go through plugin.
     */
    override suspend fun openDevSharePage(opt: DeviceOptions): Result2<Unit> = plugin.openDevSharePage(opt)
    override suspend fun openEventsPage(opts: EventOptions): Result2<Unit> = plugin.openEventsPage(opts)
    override suspend fun openDeviceInfoPage(device: IDevice): Result2<Unit> = plugin.openDeviceInfoPage(device)
    override suspend fun openDeviceSettingPage(device: IDevice): Result2<Unit> = plugin.openDeviceSettingPage(device)
    override suspend fun openPlayback(opts: AlarmOptions): Result2<Unit> = plugin.openPlayback(opts)
    override suspend fun openHome(opts: DeviceOptions2): Result2<Unit> = plugin.openHome(opts)
    /**
     * Both album calls go to the album component. openAlbum accepts null for the device and for
     * the starting asset.
     */
    override suspend fun saveAsset(assets: List<AlbumAsset>): Result2<Boolean> = album.saveAsset(assets)
    override suspend fun openAlbum(select: IDevice?, startDevice: AlbumAsset?): Result2<Unit> = album.openAlbum(select, startDevice)
    /**
     * These two are not overrides and return Result2<Boolean>, unlike the Result2<Unit> of the
     * page openers.
     */
    suspend fun openTrafficPage(device: IDevice?): Result2<Boolean> = trafficPage.openTrafficPage(device)
    suspend fun openCloudPage(device: IDevice?): Result2<Boolean> = cloudService.openCloudPage(device)

    override suspend fun updateProfile(qrCode: SealedBase.Variant?): Result2<Unit> = devShare.updateProfile(qrCode)
    /**
     * enableBuiltInHandling is forwarded without change. The facade adds no handling of its own.
     */
    override suspend fun recognizeQRCode(value: String, enableBuiltInHandling: Boolean): Result2<SealedBase> = qrCode.recognizeQRCode(value, enableBuiltInHandling)
    /**
     * The recognized callback is handed to qrCode as is. qrCode calls it with the recognized
     * SealedBase and a function.
     */
    override suspend fun openScanQRCodePage(opts: ScanQrCodeOptions, recognized: (SealedBase, () -> Unit) -> Unit): Result2<Unit> = qrCode.openScanQRCodePage(opts, recognized)

    /**
     * Account events come from accountManager.accountEvent, read on each access.
     */
    val eventLiveData: MutableLiveEvent<ShareLoadState> get() = accountManager.accountEvent
    override suspend fun resetPassword(inviteUrl: String): Result2<Unit> = devShare.resetPassword(inviteUrl)
    /**
     * openBatchUpgradePage goes to devUpgrade and refresh goes to multiLive, not to the account components.
     */
    override suspend fun openBatchUpgradePage(): Result2<Unit> = devUpgrade.openBatchUpgradePage()
    override suspend fun refresh(): Result2<Unit> = multiLive.refresh()
    override suspend fun refreshToken(): Result2<Unit> = devShare.refreshToken()

    /**
     * Always null: it reads NO_SOLUTION, which is initialized to null with the object before any
     * getter can run.
     */
    override val solution: Solution? get() = NO_SOLUTION

    /**
     * Login state is read from accountManager.loginState.
     */
    val isLoggedInLive: LiveData<Boolean> get() = accountManager.loginState

    private val NO_SOLUTION: Solution? = null

    /**
     * Returns this facade typed only as QrCodeComponent, so QR calls made through it still land on
     * qrCode.
     */
    fun asProvider(): QrCodeComponent = this
}
