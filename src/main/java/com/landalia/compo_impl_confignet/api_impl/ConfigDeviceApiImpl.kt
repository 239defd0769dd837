/*
 * Turns requests from other modules into device network-configuration, renaming and sharing flows.
 * Most entry points build a ConfigNetEntity describing the session, fill it from services looked
 * up in ServiceLocator on every call, and start the matching activity on the application context
 * or on a given context. When a service is missing, the code falls back to defaults or does
 * nothing. Password updating, album permission, sharing invitations and reporting are passed
 * straight to singleton helpers. The only state held here is the list of device-name-change
 * callbacks; the BLE entry point also stores the connected device in GwBleDeviceManager before an
 * asynchronous info fetch builds its entity.
 */
package com.landalia.compo_impl_confignet.api_impl

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.locale2.LocaleUtils
import app.settings2.DeviceConfigStore
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_share_dev.guest.IGuestShareDevApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.kits.PasswordErrorKits
import com.landalia.compo_impl_confignet.kits.UpdatePwdOpKits
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.ConfigNetSaMgr
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.extractDigitsFromName
import com.landalia.compo_impl_confignet.status.resolveDeviceId
import com.landalia.compo_impl_confignet.ui.change_config_result.ChangeConfigResultActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.confirm_4g.Confirm4GRechargeActivity
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleActivity
import com.landalia.compo_impl_confignet.ui.device_share.receive_url_share_info.ReceiveUrlDevShareInfoActivity
import com.landalia.compo_impl_confignet.ui.deviceready.DeviceReadyActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.compo_impl_confignet.ui.old_add.AddContactNextActivity
import com.landalia.compo_impl_confignet.ui.scan.ScanQRCodeActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.ui.web_ready.WebReadyActivity
import com.landalia.compo_impl_confignet.utils.AlbumPermissionKit
import com.landalia.compo_impl_confignet.utils.ConfigFailedUploadKits
import com.landalia.compo_impl_confignet.utils.ConfigNetHelper
import com.landalia.compo_impl_confignet.utils.ConfigNetProcessStateKit
import com.landalia.contact.DevLinkType
import com.landalia.g_saas.p2p_entity.GDevShareData
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import device.share.VisitorDeviceShareMgr
import logging.Logger2
import util.intcallback.IntReceiver
import util.intcallback.ResultListener
import util.intcallback.ValueHolder

/**
 * 设备配网相关操作实现类
 */
class ConfigDeviceApiImpl : ConfigDeviceApi {
    /**
     * Registered name-change callbacks; the add method keeps entries unique, and the getter hands
     * out this same list, so later adds and removes show up to whoever holds it.
     */
    private val onDevNameChangeCallbackList = mutableListOf<ConfigDeviceApi.DevNameChangeCallback>()

    companion object {
        private const val TAG = "ConfigDeviceApiImpl"
    }

    /**
     * Starts the ready screen for a 4G/WiFi device reached from its settings page; linkType picks
     * both the config type and the settings-entry marker, and the charge type comes from the bit
     * flags.
     */
    override fun wifi4GDevStartDevReadyActivity(
        deviceId: String,
        linkType: DevLinkType,
        bit: Int
    ) {
        // Any link type other than WIFI, not only 4G, takes the value 3 here.
        val configType: Int = if (linkType == DevLinkType.WIFI) {
            5
        } else {
            3
        }
        // Null when IDevModelInfoApi is not registered; the entity then carries a null devVersion.
        val nodeDev = ServiceLocator.getInstance()     //获取子组件实现
            .getService(IDevModelInfoApi::class.java)
            ?.getDevVersion(deviceId)

        val fromSettingEnter = if (linkType == DevLinkType.WIFI) {
            ConfigNetEntity.FromSettingEnter.FROM_WIFI_SETTING_ENTER
        } else {
            ConfigNetEntity.FromSettingEnter.FROM_4G_SETTING_ENTER
        }
        val configNetEntity = ConfigNetEntity(configType).apply {
            this.mDeviceId = deviceId
            this.is4GWifiDev = true
            this.masterPwd = arrayOf("", "")
            this.visitorPwd = arrayOf("", "")
            this.devVersion = nodeDev
            // Bit index 2 of the flags decides the charge type: 1 gives BATTERY, any other result
            // gives PLUGGED.
            this.deviceChargeType = if (BitUtils.getBit(bit, 2) == 1) {
                ConfigNetEntity.DeviceChargeType.BATTERY
            } else {
                ConfigNetEntity.DeviceChargeType.PLUGGED
            }
            // The same three mode strings are added in offlineChangeConfig4GWifiType, so both
            // settings flows offer the same mode set.
            this.allSupportMode.add("32")
            this.allSupportMode.add("16")
            this.allSupportMode.add("4")
            this.fromSettingPage = fromSettingEnter
            this.addPath = 105
        }

        // Web config is used only when the plugin service exists and reports a non-Prinodex app. If
        // the service is missing, the native DeviceReadyActivity is used.
        val isWebConfig = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            ?.let { !it.isPrinodexApp() } ?: false
        if (isWebConfig) {
            WebReadyActivity.start(AppBuildInfo.application, configNetEntity)
        } else {
            DeviceReadyActivity.start(AppBuildInfo.application, configNetEntity)
        }
    }

    /**
     * Opens the WiFi configuration screen for an online device that is changing its WiFi setup;
     * only mode "4" is offered.
     */
    override fun onlineChangeConfigWifiType(deviceId: String) {
        val nodeDev = ServiceLocator.getInstance()     //获取子组件实现
            .getService(IDevModelInfoApi::class.java)
            ?.getDevVersion(deviceId)
        val configNetEntity = ConfigNetEntity(9).apply {
            this.mDeviceId = deviceId
            this.is4GWifiDev = true
            this.masterPwd = arrayOf("", "")
            this.visitorPwd = arrayOf("", "")
            this.devVersion = nodeDev
            this.allSupportMode.add("4")
            // 3 when the plugin reports 5G WiFi support for this device, otherwise 1; 1 is also
            // used when the plugin service is absent.
            this.devSupportWifiChannel = ServiceLocator.getInstance()    //获取子组件实现
                .getService(IPluginApi::class.java)?.let {
                    if (it.isSupport5GWiFiByDevID(deviceId)) {
                        3
                    } else {
                        1
                    }
                } ?: 1
            this.fromSettingPage = ConfigNetEntity.FromSettingEnter.FROM_WIFI_SETTING_ENTER
        }

        ConfigWifiActivity.startForWifiType(AppBuildInfo.application, configNetEntity)
    }

    /**
     * Offline variant of the 4G settings flow; unlike wifi4GDevStartDevReadyActivity, it takes the
     * charge type from the model-info service instead of a flag bit.
     */
    override fun offlineChangeConfig4GWifiType(
        deviceId: String,
        devLinkType: Any?,
        bit: Boolean
    ) {
        val nodeDev = ServiceLocator.getInstance()     //获取子组件实现
            .getService(IDevModelInfoApi::class.java)
            ?.getDevVersion(deviceId)
        // False when the model-info service is missing, which leads to PLUGGED below.
        val nodeStandBySupport =
            ServiceLocator.getInstance()     //获取子组件实现
                .getService(IDevModelInfoApi::class.java)
                ?.isSupportBattery(deviceId)
                ?: false
        val configNetEntity = ConfigNetEntity(3).apply {
            this.mDeviceId = deviceId
            this.is4GWifiDev = true
            this.masterPwd = arrayOf("", "")
            this.visitorPwd = arrayOf("", "")
            this.devVersion = nodeDev
            this.deviceChargeType =
                if (nodeStandBySupport) ConfigNetEntity.DeviceChargeType.BATTERY else ConfigNetEntity.DeviceChargeType.PLUGGED
            this.allSupportMode.add("32")
            this.allSupportMode.add("16")
            this.allSupportMode.add("4")
            this.fromSettingPage = ConfigNetEntity.FromSettingEnter.FROM_4G_SETTING_ENTER
            this.addPath = 105

        }
        // Same web-versus-native choice as in wifi4GDevStartDevReadyActivity.
        val isWebConfig = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            ?.let { !it.isPrinodexApp() } ?: false
        if (isWebConfig) {
            WebReadyActivity.start(AppBuildInfo.application, configNetEntity)
        } else {
            DeviceReadyActivity.start(AppBuildInfo.application, configNetEntity)
        }
    }

    override fun wifi4GDevStart4GDetectActivity(
        deviceId: String,
        devLinkType: Any?,
        bit: Boolean
    ) {
        ChangeConfigResultActivity.startActivity(AppBuildInfo.application, deviceId, devLinkType, bit)
    }


    /**
     * Three-argument overload: it goes to the change-result screen through startWithConfigType
     * with true rather than building an entity.
     */
    override fun onlineChangeConfigWifiType(deviceId: String, devLinkType: Any?, bit: Boolean) {
        ChangeConfigResultActivity.startWithConfigType(AppBuildInfo.application, deviceId, true)
    }

    /**
     * Opens the rename screen for a shared device, prefilled with the remark name.
     */
    override fun shareTDevice(context: Context, deviceId: String, remarkName: String) {
        val configNetEntity = ConfigNetEntity(4).apply {
            mDeviceId = deviceId
            sharedDeviceName = remarkName
        }
        ModifyDeviceNameActivity.launch(context, configNetEntity)
    }

    override fun shareGDeviceModifyName(context: Context, gDevShareData: GDevShareData) {
        val configNetEntity = ConfigNetEntity(4).apply {
            val srcID = gDevShareData.srcID
            // srcID may be null, and then mDeviceId stays null.
            mDeviceId = srcID?.toString()
            this.gDevShareData = gDevShareData
            sharedDeviceName = gDevShareData.extension.deviceNickName
        }
        ModifyDeviceNameActivity.launch(context, configNetEntity)
    }


    override fun isUpdatingPwd(): Boolean {
        return UpdatePwdOpKits.sInstance.isPwdUpdating()
    }

    /**
     * Order matters: the singleton is initialised with the activity, device and listeners before
     * the update starts, and the callback is read afterwards. The !! throws if the helper has no
     * callback at that point.
     */
    override fun goToUpdatePwd(
        activity: Activity,
        deviceId: String,
        loadingView: ValueHolder,
        listener: IntReceiver
    ): ResultListener {
        UpdatePwdOpKits.sInstance.initUpdatePwd(activity, deviceId, loadingView, listener)
        UpdatePwdOpKits.sInstance.goUpdatePwd()
        return UpdatePwdOpKits.sInstance.getCallBack()!!
    }

    /**
     * Tears down the password-update helper set up by goToUpdatePwd.
     */
    override fun destroyUpdatePwd() {
        UpdatePwdOpKits.sInstance.destroyPwdKit()
    }

    override fun registerPwdBroadcast() {
        UpdatePwdOpKits.sInstance.registerPwdBroadcast()
    }


    override fun hasAlbumPermission(): Boolean {
        // Reads the stored flag only and does not ask the system.
        return DeviceConfigStore.getInstance().hasPhotoPermission
    }

    override fun queryAlbumPermission(context: Context, callback: ConfigDeviceApi.AlbumPermissionCallback) {
        AlbumPermissionKit.requestAlbumPermission(context, callback)
    }


    /**
     * Reports true after the BLE flow below calls setConfigNetActive(true).
     */
    override fun isConfigNetToDev(): Boolean = ConfigNetProcessStateKit.isConfigNetActive()

    /**
     * Does nothing when the device-list service is missing or has no record for deviceId.
     */
    override fun startAddOldDeviceActivity(context: Context, deviceId: String, ipFlag: String, ip: String, isDel: Boolean) {
        val devInfo = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        if (devInfo != null) {
            AddContactNextActivity.startOldAddActivity(context, devInfo, ipFlag, ip, isDel)
        }
    }

    override fun startScanQRCode(context: Context) {
        ScanQRCodeActivity.start(context)
    }

    override fun showDevShareInviteInfoDialog(context: Context, gDevShareData: GDevShareData) {
        VisitorDeviceShareMgr.showDevShareInviteDialog(context, gDevShareData)
    }

    override fun processDevShareInviteInfo(
        context: Context, inviteCode: String, masterName: String,
        deviceId: String, sDate: Long, eDate: Long, isLink: Boolean
    ) {
        VisitorDeviceShareMgr.handleDevShareInvite(context, inviteCode, masterName, deviceId, sDate, eDate, isLink)
    }

    /**
     * Forwards the visitor's accept or reject decision for a share.
     */
    override fun confirmShare(activity: FragmentActivity, srcId: String, shareUuid: String, isAgree: Boolean) {
        VisitorDeviceShareMgr.confirmShare3(activity, srcId, shareUuid, isAgree)
    }

    override fun startPermissionChangedInfoActivity(context: Context, deviceId: String, sDate: Long, eDate: Long) {
        VisitorDeviceShareMgr.startPermissionChangedActivity(context, deviceId, sDate, eDate)
    }

    override fun receiveShareGDevice(context: Context, qrCodeStr: String) {
        val guestApi = ServiceLocator.getInstance().getService(IGuestShareDevApi::class.java)
        // Stops silently if the guest-share service is missing or cannot parse the QR text.
        val urlShareInfo = guestApi?.analyzeUrl(qrCodeStr) ?: return
        val configNetEntity = ConfigNetEntity(4)
        ReceiveUrlDevShareInfoActivity.start(context, urlShareInfo, configNetEntity)
    }

    override fun startInputICCIDActivity() {
        Confirm4GRechargeActivity.start(AppBuildInfo.application)
    }

    /**
     * Builds an entity that carries only the id, the init-password flag and the IP, then opens the
     * wait-for-online screen.
     */
    override fun startWaitDeviceOnLineActivity(
        context: Context, deviceId: String, haveInitPwd: Boolean, deviceIp: Int
    ) {
        val configNetEntity = ConfigNetEntity(0).apply {
            this.mDeviceId = deviceId
            this.haveInitPwd = haveInitPwd
            this.deviceIp = deviceIp
        }
        WaitDeviceOnlineActivity.start(context, configNetEntity)
    }

    /**
     * Records the outcome and type of a config attempt for log upload.
     */
    override fun setConfigFailedUploadLog(isSuccess: Boolean, configType: Int) {
        ConfigFailedUploadKits.configUploadLog(isSuccess, configType)
    }

    override fun submitReportConfigNet(reportConfigNet: Boolean) {
        ConfigNetReportRepository.getInstance().submitReport(reportConfigNet)
    }

    override fun addDevNameChangeListener(listener: ConfigDeviceApi.DevNameChangeCallback) {
        // contains uses equals, so registering the same callback twice leaves a single entry.
        if (!onDevNameChangeCallbackList.contains(listener)) {
            onDevNameChangeCallbackList.add(listener)
        }
    }

    override fun removeDevNameChangeListener(listener: ConfigDeviceApi.DevNameChangeCallback) {
        onDevNameChangeCallbackList.remove(listener)
    }

    override fun getOnDevNameChangeListener(): List<ConfigDeviceApi.DevNameChangeCallback> {
        return onDevNameChangeCallbackList
    }

    override fun saveAutoConnectDev(autoConnectDev: Boolean) {
        DeviceConfigStore.getInstance().isAutoConnectWifiAndroid10 = autoConnectDev
    }

    /**
     * Opens the rename screen for a device already in the device list, passing its useTo value
     * along.
     */
    override fun modifyDeviceName(context: Activity, deviceId: String) {
        val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId) ?: run {
            // Logs and returns when the device is unknown or the list service is missing; no
            // screen opens.
            Logger2.debug(TAG, "modifyDeviceName deviceInfo is null")
            return
        }
        val configNetEntity = ConfigNetEntity(4).apply {
            this.mDeviceId = deviceId
            this.sharedDeviceName = contact.contactName
            // Set after construction, so configType is 8 here whatever the constructor argument
            // set.
            this.configType = 8
        }
        ModifyDeviceNameActivity.launch(context, configNetEntity, contact.useTo)

    }

    override fun showPwdErrorDialog(
        context: Context,
        deviceId : String
    ) {
        val devInfo =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.obtainDevInfoWithDevId(deviceId)
        // devInfo can be null and is passed to the dialog helper unchanged.
        PasswordErrorKits.getInstance()
            .showPwdErrorDialog(context, devInfo)
    }

    /**
     * Same as the two-argument version with no forced network mode.
     */
    override fun openBleDialogConfigNet(bleDevice: GwBleDevice) {
        openBleDialogConfigNet(bleDevice, null)
    }

    /**
     * Starts BLE network configuration for a scanned gateway device. It validates the id, records
     * the device as connected, fetches connection info asynchronously, and then builds the entity
     * and opens the BLE connect screen from the callback.
     */
    override fun openBleDialogConfigNet(bleDevice: GwBleDevice, netMode: Int?) {
        // A null or empty result ends the flow before anything is stored or fetched.
        val validDeviceId = bleDevice.resolveDeviceId()
        if (validDeviceId.isNullOrEmpty()) {
            Logger2.debug(TAG, "deviceId isNullOrEmpty")
            return
        }

        val pid = bleDevice.pid
        val widthPid = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            ?.getProductInfoByBlePID(pid)
        // Stored before the fetch, so the manager holds this device even when the fetch yields
        // nothing usable.
        GwBleDeviceManager.setConnectedDevice(bleDevice)

        val countryCode = LocaleUtils.getCountryCode()

        // info may be null in the callback; every field read below falls back to a default.
        ConfigNetHelper.fetchDevConnectInfo(validDeviceId, "4G", countryCode) { info ->
            // 在回调中处理设备连接信息
            val devVersion = info?.devVersion
            // An explicit netMode takes precedence over the QR network code from info; with
            // neither, the value is 0.
            val netWorkDeviceType = netMode ?: info?.qrNetworkCode ?: 0
            val configDeviceId = info?.linkType ?: 0
            val productCode = info?.devType
            val doorLockBindFlag = info?.devBindFlag ?: false

            // Dual-module devices are marked is4GWifiDev and tracked with a null device type for
            // the button text, and this branch does not set the config-active flag. The other
            // branch tracks with the entity's deviceType and sets the flag before launching.
            if (bleDevice.advertisementData.isDualModule) {
                val configNetEntity = ConfigNetHelper.createConfigNetEntity(
                    mDeviceId = validDeviceId,
                    entityType = 6,
                    addPath = 106,
                    devVersion = devVersion ?: "",
                    deviceType = configDeviceId,
                    deviceHasBind = doorLockBindFlag,
                    info = info,
                    productModule = widthPid?.productModule ?: "",
                    devBleName = bleDevice.extractDigitsFromName()
                )
                configNetEntity?.is4GWifiDev = true
                configNetEntity?.devBleMac = bleDevice.identifier

                // 为当前设备添加对应的配网方式
                BitUtils.setBitIndices(netWorkDeviceType).forEach {
                    // Each bit index becomes a power-of-two mode string: indices 2 and 4 add "4"
                    // and "16".
                    configNetEntity?.allSupportMode?.add((1 shl it).toString())
                }
                // Tracking and launch happen only when an entity could be built; otherwise the
                // callback ends without a screen.
                if (configNetEntity != null) {
                    ConfigNetSaMgr.trackModeClick(
                        106,
                        ConfigNetHelper.getAddButtonText(
                            null,
                            6
                        ),
                        ConfigNetSaMgr.resolveSADeviceType(configNetEntity),
                        configNetEntity.devBleMac
                    )
                    ConnectBleActivity.launch(AppBuildInfo.application, configNetEntity)
                }
            } else {
                ConfigNetHelper.createConfigNetEntity(
                    mDeviceId = validDeviceId,
                    entityType = 6,
                    addPath = 106,
                    devVersion = devVersion ?: "",
                    deviceType = configDeviceId,
                    deviceHasBind = doorLockBindFlag,
                    info = info,
                    productModule = widthPid?.productModule ?: "",
                    devBleName = bleDevice.extractDigitsFromName()
                )?.let { configNetEntity ->
                    configNetEntity.devBleMac = bleDevice.identifier
                    ConfigNetSaMgr.trackModeClick(
                        106,
                        ConfigNetHelper.getAddButtonText(
                            configNetEntity.deviceType,
                            6
                        ),
                        ConfigNetSaMgr.resolveSADeviceType(configNetEntity),
                        configNetEntity.devBleMac
                    )
                    // 为当前设备添加对应的配网方式
                    BitUtils.setBitIndices(netWorkDeviceType).forEach {
                        configNetEntity.allSupportMode?.add((1 shl it).toString())
                    }
                    // Set just before launch so that isConfigNetToDev reports an active session
                    // while the BLE screen runs.
                    ConfigNetProcessStateKit.setConfigNetActive(true)
                    ConnectBleActivity.launch(AppBuildInfo.application, configNetEntity)
                }
            }

        }

    }
}
