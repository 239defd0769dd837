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

/**
 * This single entry point implements the API interfaces by forwarding each call to one of the
 * component objects below.
 */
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
     * Every component reference is fixed when the facade is first accessed.
     */
    val bind = GWIotBindComponent

    /**
     * Despite its name, this holds LanguageHolder.
     */
    val homeComponent = LanguageHolder

    val plugin = GWIotPluginComponent

    val prop = GWIotPropComponent

    val album = GWIotAlbumComponent

    val httpService = GWIotHttpServiceComponent

    val devManager = GWIotDevManagerComponent

    val devShare = GWIotDevShareComponent

    val devUpgrade = GWIotDevUpgradeComponent

    /**
     * This is the same reference as devUpgrade, not a copy, so both names reach one component.
     */
    val devUpgradeCopy = devUpgrade

    val event = GWIotEventComponent

    val accountRegister = GWIotAccountRegisterComponent

    val accountManager = GWIotAccountMangerComponent

    val hostAccount = GWIotHostAccountComponent

    /**
     * Despite its name, this holds PushMsgParser.
     */
    val appComponent = PushMsgParser

    val trafficPage = GWIotTrafficPageComponent

    val cloudService = GWIotCloudServiceComponent

    val helperPage = GWIotHelperPageComponent

    val qrCode = GWIotQRCodeComponent

    val messageCenter = GWIotMessageCenterComponent

    /**
     * This property and deviceShareExtComponent hold the NoOp components, not share components.
     */
    val deviceShareComponent = NoOpComponentOne

    val deviceShareExtComponent = NoOpComponentTwo

    val multiLive = GWIotMultiLiveComponent

    /**
     * Despite its name, this holds LiveEventHolder.
     */
    val extraComponent = LiveEventHolder

    /**
     * Product submission, QR code creation and product refresh all go through bind.
     */
    override suspend fun submitProduct(info: ProductInfo): Result2<Unit> = bind.submitProduct(info)
    override suspend fun createQrCode(s: String, from: QRCodeFrom): Result2<Unit> = bind.createQrCode(s, from)
    fun getProductList(): LiveData<List<ProductInfo>> = devManager.getProductList()
    suspend fun fetchPlatformConfig(): PlatformConfig = initializeDispatcher.fetchPlatformConfig()
    override suspend fun refreshProducts(): Result2<Unit> = bind.refreshProducts()

    override suspend fun sendCode(s: String): Result2<Unit> = devShare.sendCode(s)
    /**
     * User names are resolved through qrCode, not through the account components.
     */
    override suspend fun getUserName(p: IDevice): String = qrCode.getUserName(p)
    override suspend fun verifyCode(s: String): Result2<Unit> = devShare.verifyCode(s)
    suspend fun getDevice(s: String): Result2<Device> = devManager.getDevice(s)
    fun getDeviceList(): LiveData<List<Device>> = devManager.getDeviceList()
    /**
     * The sharing state and props of a device both come from prop.
     */
    override suspend fun getCloudPlaybackPermission(p: IDevice): Result2<Boolean> = prop.getCloudPlaybackPermission(p)
    override suspend fun getIotProps(p: IDevice): Result2<IoTProps> = prop.getIotProps(p)
    /**
     * Device commands, favorites, orders and config pushes all go through plugin.
     */
    override suspend fun sendCommandAck(j: DeviceOptions): Result2<Unit> = plugin.sendCommandAck(j)
    override suspend fun updateDeviceInfo(v: EventOptions): Result2<Unit> = plugin.updateDeviceInfo(v)
    override suspend fun removeFavorite(p: IDevice): Result2<Unit> = plugin.removeFavorite(p)
    override suspend fun openPlugin(p: IDevice): Result2<Unit> = plugin.openPlugin(p)
    override suspend fun submitOrder(z: AlarmOptions): Result2<Unit> = plugin.submitOrder(z)
    override suspend fun pushConfig(w: DeviceOptions2): Result2<Unit> = plugin.pushConfig(w)
    override suspend fun saveAsset(assets: List<AlbumAsset>): Result2<Boolean> = album.saveAsset(assets)
    override suspend fun openAlbum(p: IDevice, e: AlbumAsset): Result2<Unit> = album.openAlbum(p, e)
    suspend fun queryTraffic(p: IDevice): Result2<Boolean> = trafficPage.queryTraffic(p)
    suspend fun checkAccess(p: IDevice): Result2<Boolean> = cloudService.checkAccess(p)

    override suspend fun updateProfile(v: SealedBase.Variant): Result2<Unit> = devShare.updateProfile(v)
    override suspend fun requestCode(s: String, z: Boolean): Result2<SealedBase> = qrCode.requestCode(s, z)
    /**
     * The callback is passed to qrCode unchanged.
     */
    override suspend fun runTask(d: ScanQrCodeOptions, p1: (SealedBase, () -> Unit) -> Unit): Result2<Unit> = qrCode.runTask(d, p1)

    fun getEventLiveData(): MutableLiveEvent<ShareLoadState> = accountManager.getEventLiveData()
    override suspend fun resetPassword(s: String): Result2<Unit> = devShare.resetPassword(s)
    /**
     * syncAll goes to devUpgrade and refresh goes to multiLive, not to the account components.
     */
    override suspend fun syncAll(): Result2<Unit> = devUpgrade.syncAll()
    override suspend fun refresh(): Result2<Unit> = multiLive.refresh()
    override suspend fun refreshToken(): Result2<Unit> = devShare.refreshToken()

    /**
     * This always returns null, because NO_SOLUTION is never reassigned.
     */
    override val solution: Solution? get() = NO_SOLUTION

    fun isLoggedInLive(): LiveData<Boolean> = accountManager.isLoggedInLive()

    /**
     * This is a private val fixed at null.
     */
    private val NO_SOLUTION: Solution? = null

    /**
     * This returns the facade itself typed as QrCodeComponent, not a separate object.
     */
    fun asProvider(): QrCodeComponent = this
}
