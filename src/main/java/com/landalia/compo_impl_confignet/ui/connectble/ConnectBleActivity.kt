/*
 * Runs the Bluetooth step of device network setup. It reads a ConfigNetEntity from the launching
 * intent, checks location service, location and Bluetooth permissions and adapter state, then asks
 * ConnectBleVM to scan for and connect to the device. The ViewModel reports success through
 * onRecAuth and failure through connectStateLD codes. Success fills the entity with device
 * capabilities and routes to Wi-Fi setup, 4G detection or link-type choice; a failure gets one
 * rescan-and-retry before connectFailedNextStep picks a fallback page. The Bluetooth state
 * receiver and the onResume location flag both re-enter requestPermission, so that chain can run
 * many times per visit.
 */
package com.landalia.compo_impl_confignet.ui.connectble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.gw.player.entity.ErrorInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_webview.IWebViewApi
import com.landalia.common.CommonDialog
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_impl_config_net.databinding.ActivityConnectBleBinding
import com.landalia.compo_impl_confignet.entity.ConfigFailedStep
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.DevSupportWifiEncType
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.kits.appendConfigDevErrorInfo
import com.landalia.compo_impl_confignet.status.ConfigNetError
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.extractDigitsFromName
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.status.isNameMatch
import com.landalia.compo_impl_confignet.ui.choose_linktype.ChooseLinkTypeActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.scan.ScanQRCodeActivity
import com.landalia.compo_impl_confignet.ui.scanble.BleReceiver
import com.landalia.compo_impl_confignet.ui.scanble.ScanBleActivity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.ConfigFailedUploadKits
import com.landalia.compo_impl_confignet.utils.GwBleDeviceHolder
import com.landalia.compo_impl_confignet.utils.SecondConfigTypeKit
import com.landalia.compo_impl_confignet.utils.loadImage
import com.landalia.contact.DevLinkType
import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_permission.BlePermissionState
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.checkBlePermissions
import com.landalia.lib_permission.dismissPermissionDialog
import com.landalia.lib_permission.enableBluetooth
import com.landalia.lib_permission.getBlePermissions
import com.landalia.lib_permission.getLocationPermissionGroup
import com.landalia.lib_permission.getLocationPermissions
import com.landalia.lib_permission.getPermissionString
import com.landalia.lib_permission.isBluetoothEnabled
import com.landalia.lib_permission.openAppSettings
import com.landalia.lib_permission.openBluetoothSettings
import com.landalia.lib_permission.requestPermissionResult
import com.landalia.lib_permission.shouldShowPermissionRationale
import com.landalia.lib_permission.showPermissionDialog
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthResponse
import dialog.confirm2.ConfirmDialog
import app.account7.PluginApiCheck
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.device3.DeviceInfo2
import app.plugin.model.ProductImage
import dialog.CommDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.LocationUtils
import logging.Logger2
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds
import com.landalia.compo_impl_config_net.R as ConfigNetR

/**
 * #description：连接蓝牙页面
 */
@PageBinding(ConfigNetPage.CONNECT_BLE)
class ConnectBleActivity : ABaseMVVMDBActivity<ActivityConnectBleBinding, ConnectBleVM>() {

    /**
     * Bluetooth-off prompt, rebuilt on every checkBlePermissionDialog call and dismissed by
     * requestPermission once a permission-success state arrives.
     */
    var commonDialog: CommonDialog? = null

    /**
     * Built on the first connection failure and reused on later ones; onDestroy dismisses it.
     */
    private var connectFailedDialog: CommDialog? = null
    /**
     * Built on the first random-key failure and reused on later ones; onDestroy dismisses it.
     */
    private var requestFailedDialog: ConfirmDialog? = null
    /**
     * Filled from the intent in onParseParams. When it is null, scanOrConnect and
     * connectFailedNextStep both finish the page. onRecAuth and the resetCode callbacks change it
     * (device id, encryption type, band mask, priority, resetCode) before it is passed to the next
     * page.
     */
    var configNetEntity: ConfigNetEntity? = null
    /**
     * Assigned only in registerBleReceiver, which initData calls; onDestroy unregisters it without
     * a check, so initData must have run first.
     */
    private lateinit var bleStateReceiver: BleReceiver
    /**
     * Keys this visit in the report repository. Class name, start time in milliseconds and
     * hashCode together keep two visits of this page apart, even when they start in the same
     * millisecond.
     */
    val reportPageKey =
        this::class.java.simpleName + "_" + System.currentTimeMillis() + "_" + hashCode()

    /**
     * Set when the user is sent to system location settings, so that onResume restarts the
     * permission chain once after they return.
     */
    private var goToOpenLocation: Boolean = false

    /**
     * True until the first accepted permission result on the isOpenBle path. While it is true, the
     * grant button requests the permissions directly; after that it opens app settings first.
     */
    private var isFirstOpenBle = true

    /**
     * Cleared the first time the Bluetooth-off prompt is shown. From then on, the location-success
     * branch shows a loading dialog for 3000 ms before it checks Bluetooth again.
     */
    var isFirstOpenBleDialog = true

    /**
     * Registered in initData only for 4G-first entities, so that a device coming online while this
     * page is open skips the Bluetooth flow.
     */
    private val onLineCallback = object : IIoTCallback<NetConfigResult> {
        override fun onSuccess(result: NetConfigResult) {
            Logger2.info(TAG, "ConnectBleActivity receive device online callback:$result")
            // Only a status of 1 moves on. Any other result is logged and the page stays where it
            // is.
            if (1 == result.status) {
                // Saves the reported device id into the entity before recording page success and
                // handing the entity to the wait-online page.
                configNetEntity?.let { configNetEntity ->
                    configNetEntity.mDeviceId = result.devId
                    ConfigNetReportRepository.getInstance().recordPageSuccess(this@ConnectBleActivity.getPageName(), reportPageKey)
                    WaitDeviceOnlineActivity.start(this@ConnectBleActivity, configNetEntity)
                    finish()
                }
            }
        }

        // Errors are only logged; the Bluetooth flow carries on unaffected.
        override fun onError(info: ErrorInfo?) {
            Logger2.error(TAG, "ConnectBleActivity device online callback error:${info}")
        }

        override fun onStart() {
            Logger2.info(TAG, "onLineCallback onStart")
        }

    }

    /**
     * When the adapter is off, asks the system to enable it and opens Bluetooth settings if that
     * request returns false. It then returns without scanning: the state-change broadcast reruns
     * requestPermission, which leads back here with Bluetooth on. When the adapter is on, starts
     * scanOrConnect and closes any open permission dialog.
     */
    private fun checkBleEnable() {
        if (!isBluetoothEnabled()) {
            if (!enableBluetooth()) {
                Logger2.info(TAG, "bluetooth not open")
                openBluetoothSettings()
            }
            return
        }
        scanOrConnect()
        dismissPermissionDialog()
    }

    /**
     * permission must hold at least one entry, because permission[0] is read. The left button
     * records BluetoothServiceDisabled and leaves through connectFailedNextStep. The right button
     * runs checkBleEnable and requests the given permissions.
     */
    private fun checkBlePermissionDialog(vararg permission: String) {
        commonDialog = CommonDialog.Builder(this)
            .setCompactTitle(true)
            .setMessage(getString(R.string.qc))
            .setRightButtonText(getString(R.string.c8))
            .setLeftButtonText(getString(R.string.yn)).create()
        // Colors the left (decline) button with a shared color resource.
        commonDialog?.setLeftButtonTextColor(resources.getColor(R.color.r))
        commonDialog?.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onLeftBtnClick() {
                this@ConnectBleActivity.dismissPermissionDialog()
                ConfigNetReportRepository.getInstance().updatePage(this@ConnectBleActivity.getPageName(), 0, errorCode = ConfigNetError.BleError2.BluetoothServiceDisabled.code, failReason = ConfigNetError.BleError2.BluetoothServiceDisabled.message, pageKey = reportPageKey)
                connectFailedNextStep()
            }

            override fun onRightBtnClick() {
                val currentActivity = this@ConnectBleActivity
                // Read before the request is made. In the REFUSE_FOREVER branch, Bluetooth
                // settings open only when this was false beforehand. The flag is then reset, so
                // later results in the same callback never open settings.
                var doNotShowRationale = currentActivity.shouldShowPermissionRationale(permission[0])
                // Runs before the permission request, so a scan can start at once when Bluetooth
                // is already on.
                checkBleEnable()

                currentActivity.requestPermissionResult({ _, type ->
                    when (type) {
                        PermissionUtils.PermissionResultType.ACCEPT -> {
                            // The dialogs close only if Bluetooth is already on; otherwise the
                            // state broadcast drives the next step.
                            if (currentActivity.isBluetoothEnabled()) {
                                commonDialog?.dismiss()
                                currentActivity.dismissPermissionDialog()
                            }
                        }

                        PermissionUtils.PermissionResultType.REFUSE_FOREVER -> {
                            configNetEntity?.let { configNetEntity ->
                                mViewModel.showErrorIssueIfContains(
                                    currentActivity,
                                    configNetEntity.mDeviceId
                                )
                            }
                            if (!doNotShowRationale) {
                                currentActivity.openBluetoothSettings()
                            }
                            doNotShowRationale = false
                        }

                        // A one-time refusal leaves the dialog and page as they are, so the user
                        // can tap again.
                        PermissionUtils.PermissionResultType.REFUSE_ONCE -> {
                        }
                    }

                }, *permission)
            }
        })
        // Shows the prompt only when it is not already visible, and clears isFirstOpenBleDialog so
        // that later location-success passes wait first.
        if (commonDialog != null && !commonDialog!!.isShowing) {
            commonDialog!!.show()
            isFirstOpenBleDialog = false
        }


    }

    /**
     * Picks the fallback page after a failure or refusal. A 4G/Wi-Fi device that did not come from
     * the add flow goes to a second add mode when configType is 5, and otherwise straight to
     * wait-online. One that came from the add flow goes to link-type choice. Any other device
     * tries a second add mode. A null entity just finishes.
     */
    private fun connectFailedNextStep() {
        configNetEntity?.let { configNetEntity ->
            if (configNetEntity.is4GWifiDev) {
                if (configNetEntity.fromSettingPage != ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET) {
                    // 切网流程进来，或4G设备设置页进来
                    if (configNetEntity.configType == 5) {
                        Logger2.info(TAG, "go to second add type")
                        goToSecondConfigType()
                    } else {
                        WaitDeviceOnlineActivity.start(this, configNetEntity)
                        finish()
                    }
                } else {
                    // 若是4G设备从添加设置页进来，则跳转选择配网方式页
                    ChooseLinkTypeActivity.start(this, configNetEntity, false)
                    finish()
                }
            } else {
                goToSecondConfigType()
            }
        } ?: finish()
    }

    /**
     * Stops BLE scanning and posts true on key_scan_qr_code_scan_ble before it opens Wi-Fi setup
     * and finishes. It does nothing when the entity is null.
     */
    private fun goToConfigWifi() {
        configNetEntity?.let {
            GwBleManager.stopScan()
            LiveEventBus.get<Boolean>("key_scan_qr_code_scan_ble").post(true)
            ConfigWifiActivity.start(this, it)
            finish()
        }

    }

    /**
     * Asks SecondConfigTypeKit for a fallback add mode. A null mode shows the connect-failed
     * dialog and keeps this page open instead of finishing.
     */
    private fun goToSecondConfigType() {
        configNetEntity?.let { entity ->
            val addMode = SecondConfigTypeKit.getSecAddMode(entity)
            addMode?.let {
                SecondConfigTypeKit.goToSecondConfigType(this, addMode, entity)
            }?:showConnectFailedDialog()
        }
    }

    companion object {
        private const val KEY_CONFIG_NET_ENTITY = "configNetEntity"

        /**
         * Java-callable alias of launch.
         */
        @JvmStatic
        fun startActivity(context: Context, configNetEntity: ConfigNetEntity) {
            launch(context, configNetEntity)
        }

        /**
         * An Application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is set for it.
         * The entity travels as an extra that onParseParams reads back with getSerializableExtra.
         */
        fun launch(context: Context, configNetEntity: ConfigNetEntity) {
            Intent(context, ConnectBleActivity::class.java).apply {
                if (context is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
                context.startActivity(this)
            }
        }

        /**
         * Log tag used by every Logger2 call in this activity.
         */
        private const val TAG = "ConnectBleActivity"
    }

    override val layoutId: Int get() = ConfigNetR.layout.activity_connect_ble

    override fun getTitleView() = mViewBinding.ctTitle

    /**
     * BLUETOOTH_SCAN exists only from API 31, so on API 30 and below this always returns true.
     */
    private fun haveBlePermission(): Boolean {
        var permission = true
        if (Build.VERSION.SDK_INT > 30) {
            permission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
        }
        return permission
    }

    /**
     * Success callback passed to the ViewModel for scan-and-connect, connect and reconnect. A
     * non-null response copies device capabilities into the entity. Routing then runs whether or
     * not response was null, using the entry point, the advertised dual-module flag and the 4G
     * priority.
     */
    private fun onRecAuth(response: BleAuthResponse?) {
        Logger2.info(TAG, "receive set random key:$response")
        if (null != response) {
            // An empty id from the device manager keeps the id the entity already has.
            val deviceId = GwBleDeviceManager.deviceInfo?.deviceId ?: ""
            if (deviceId.isNotEmpty()) {
                configNetEntity?.mDeviceId = deviceId
            }

            // Values with no matching enum entry fall back to UNKNOWN instead of failing.
            configNetEntity?.devSupportWifiEncType =
                DevSupportWifiEncType.entries.find { it.value == response.wifiEncType }
                    ?: DevSupportWifiEncType.UNKNOWN
            response.wifiBand?.let {
                // Turns the reported band into a mask by calling BitUtils.setBit on 0; a null band
                // leaves the previous value untouched.
                configNetEntity?.devSupportWifiChannel = BitUtils.setBit(0, it, true)
            }
            configNetEntity?.wifi4GPriority =
                ConfigNetEntity.Wifi4GPriority.entries.find { it.value == response.netModePriority }
                    ?: ConfigNetEntity.Wifi4GPriority.UNKNOWN

            // Set only when a response arrived.
            configNetEntity?.canBackSetWifi = true
        }
        configNetEntity?.let { configNetEntity ->
            if (configNetEntity.fromSettingPage == ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET) {
                val deviceInfo = GwBleDeviceManager.connectedDevice
                val info = deviceInfo?.advertisementData
                // Only devices that advertise dual modules can go to link-type choice or 4G
                // detection; all others go straight to Wi-Fi.
                if (info?.isDualModule == true) {
                    // A 4G-priority attempt that already failed, or addPath 103, forces the Wi-Fi
                    // branch even for dual-module devices.
                    if (!configNetEntity.is4GPriorityConfigFailed && configNetEntity.addPath != 103) {
                        if (configNetEntity.wifi4GPriority == ConfigNetEntity.Wifi4GPriority.FOUR_G_FIRST) {
                            Logger2.info(TAG, "4G优先设备, configType=${this.configNetEntity?.configType}")
                            // The resetCode from reportConnectMethod is stored before the 4G
                            // detection page opens through ConfigDeviceApi. This page finishes
                            // only inside that callback.
                            mViewModel.reportConnectMethod(DevLinkType.FOUR_G) {
                                this@ConnectBleActivity.configNetEntity?.resetCode = it
                                Logger2.info(TAG, "获取到resetCode：$it")
                                val configDeviceApi =
                                    ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                                configDeviceApi?.wifi4GDevStart4GDetectActivity(
                                    configNetEntity.mDeviceId,
                                    configNetEntity,
                                    true
                                )
                                finish()
                            }
                        } else {
                            Logger2.info(TAG, "普通双模设备，进入选择配网方式页面, configType=${this.configNetEntity?.configType}")
                            // Links that are not 4G-first leave the choice of link type to the
                            // user.
                            ChooseLinkTypeActivity.start(this, configNetEntity)
                            finish()
                        }
                    } else {
                        Logger2.info(
                            TAG,
                            "使用Wi-Fi配网，is4GPriorityConfigFailed=${configNetEntity.is4GPriorityConfigFailed}，addPath=${configNetEntity.addPath}"
                        )
                        // Same resetCode handoff as the other branches, but this one goes to Wi-Fi
                        // setup, which stops scanning and finishes this page.
                        mViewModel.reportConnectMethod(DevLinkType.WIFI) {
                            this@ConnectBleActivity.configNetEntity?.resetCode = it
                            Logger2.info(TAG, "获取到resetCode：$it")
                            goToConfigWifi()
                        }
                    }
                } else {
                    mViewModel.reportConnectMethod(DevLinkType.WIFI) {
                        this@ConnectBleActivity.configNetEntity?.resetCode = it
                        Logger2.info(TAG, "获取到resetCode：$it")
                        Logger2.info(TAG, "普通设备，进入选择wifi页面, configType=${this@ConnectBleActivity.configNetEntity?.configType}")
                        goToConfigWifi()
                    }
                }
            } else {
                Logger2.info(TAG, "切网流程进来")
                // Entry from a settings page. The 4G settings entry goes to 4G detection and any
                // other entry goes to Wi-Fi setup. Neither branch finishes this page.
                if (configNetEntity.fromSettingPage == ConfigNetEntity.FromSettingEnter.FROM_4G_SETTING_ENTER) {
                    mViewModel.reportConnectMethod(DevLinkType.FOUR_G) {
                        this@ConnectBleActivity.configNetEntity?.resetCode = it
                        val configDeviceApi =
                            ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                        configDeviceApi?.wifi4GDevStart4GDetectActivity(
                            configNetEntity.mDeviceId, configNetEntity, true
                        )
                        Logger2.info(TAG, "切网流程进来，进入4g检测页")
                    }
                } else {
                    mViewModel.reportConnectMethod(DevLinkType.WIFI) {
                        this@ConnectBleActivity.configNetEntity?.resetCode = it
                        ConfigWifiActivity.start(this, configNetEntity)
                        Logger2.info(TAG, "切网流程进来，进入wifi配置页")
                    }
                }
            }
        }
        // Recorded without reportPageKey, unlike the other report calls here, and whatever branch
        // was taken above.
        ConfigNetReportRepository.getInstance().recordPageSuccess(this@ConnectBleActivity.getPageName())

    }

    // 蓝牙状态广播接收者
    private fun registerBleReceiver() {
        // Any adapter state change reruns the whole permission chain. This is how Bluetooth being
        // switched on after checkBleEnable leads on to scanning.
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        bleStateReceiver = BleReceiver {
            Logger2.info(TAG, "ble state:${it}")
            requestPermission()
        }
        registerReceiver(bleStateReceiver, filter)
    }

    private fun requestPermission() {
        // Brand is upper-cased with Locale.ROOT so the HUAWEI check does not depend on the device
        // language.
        val devBrand = DeviceInfo2.getDeviceBrand().uppercase(Locale.ROOT)
        Logger2.info(TAG, "requestPermission, devBrand:${devBrand}")
        // Because && binds tighter than ||, the condition reads: (brand is not HUAWEI and API is
        // at least S) or location service is on. Non-Huawei phones on Android 12 and above
        // therefore skip the location-service check. Others need location on, or they get the
        // prompt to enable it.
        if (!DeviceInfo2.getDeviceBrand().uppercase(Locale.ROOT)
                .contains("HUAWEI") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || LocationUtils.isLocationEnabled2(
                AppBuildInfo.application
            )
        ) {
            val currentActivity = this@ConnectBleActivity
            // Each state callback either moves on to scanning or shows the dialog for whatever
            // permission is still missing.
            checkBlePermissions() { state ->
                when (state) {
                    BlePermissionState.BLE_PERMISSION_SUCCESS_LOCATION -> {
                        currentActivity.dismissPermissionDialog()
                        commonDialog?.dismiss()
                        Logger2.info(TAG, "requestPermission BLE_PERMISSION_SUCCESS_LOCATION")
                        // Runs in lifecycleScope, so the delay and the checks after it are
                        // cancelled if the activity is destroyed.
                        lifecycleScope.launch {
                            // Only after the Bluetooth-off prompt has appeared once: a loading
                            // dialog is shown for 3000 ms before Bluetooth is checked again.
                            if (!isFirstOpenBleDialog) {
                                showLoadDialog()
                                delay(3000)
                                dismissLoadDialog()
                            }
                            if (currentActivity.isBluetoothEnabled()) {
                                checkBleEnable()
                            } else {
                                // Permissions are fine but the adapter is off, so the
                                // Bluetooth-off prompt is shown.
                                checkBlePermissionDialog(*getBlePermissions())
                            }

                        }
                    }

                    // Same outcome as the location-success branch but with no wait: scan when
                    // Bluetooth is on, prompt when it is off.
                    BlePermissionState.BLE_PERMISSION_SUCCESS_BLE -> {
                        currentActivity.dismissPermissionDialog()
                        commonDialog?.dismiss()
                        Logger2.info(TAG, "showBlePermissionDialog BLE_PERMISSION_SUCCESS_LOCATION")
                        if (currentActivity.isBluetoothEnabled()) {
                            scanOrConnect()
                        } else {
                            checkBlePermissionDialog(*getBlePermissions())
                        }

                    }

                    BlePermissionState.BLE_PERMISSION_NEED_BLE_PERMISSION -> {

                        // Passing false for isOpenBle means an accepted grant reruns
                        // requestPermission, which then reports the next missing piece.
                        showBlePermissionDialog(
                            R.drawable.I3,
                            currentActivity.getPermissionString(getLocationPermissionGroup()[0]
                            ), false, *getBlePermissions()
                        )
                    }

                    BlePermissionState.BLE_PERMISSION_NEED_LOCATION_PERMISSION -> {
                        Logger2.info(
                            TAG,
                            "showBlePermissionDialog BLE_PERMISSION_NEED_LOCATION_PERMISSION"
                        )
                        // Requests the location permissions. As with the Bluetooth case,
                        // acceptance re-enters requestPermission.
                        showBlePermissionDialog(
                            R.drawable.D3,
                            currentActivity.getPermissionString(getLocationPermissions()[0]
                            ), false, *getLocationPermissions()
                        )

                    }

                }

            }

        } else {
            val currentActivity = this@ConnectBleActivity
            // Location service is off. Button 1 opens location settings and sets goToOpenLocation
            // so onResume retries. Any other button records LocationServiceDisabled and moves to
            // connectFailedNextStep.
            showPermissionDialog(ConfigNetR.drawable.k,
                getString(R.string.Qh)
            ) { btnIndex, _ ->
                currentActivity.dismissPermissionDialog()
                if (btnIndex == 1) {
                    LocationUtils.openLocationSettings(currentActivity)
                    goToOpenLocation = true
                } else {
                    ConfigNetReportRepository.getInstance().updatePage(this@ConnectBleActivity.getPageName(), 0, errorCode = ConfigNetError.BleError2.LocationServiceDisabled.code, failReason = ConfigNetError.BleError2.LocationServiceDisabled.message, pageKey = reportPageKey)
                    connectFailedNextStep()
                }

            }
        }
    }

    /**
     * When the device manager already holds a device, connects to it directly. Otherwise the
     * ViewModel scans using the entity and reports NotFound on failure. Both paths report success
     * through onRecAuth.
     */
    private fun scanOrConnect() {
        var connectedDevice: Any? = null
        configNetEntity?.let { configNetEntity ->
            connectedDevice = GwBleDeviceManager.connectedDevice
            Logger2.info(TAG, "currentDevice_${connectedDevice}")
            if (connectedDevice == null) {
                mViewModel.scanAndConnectBle(configNetEntity, this::onRecAuth) {
                    scanOrConnectFailedUI(ConfigNetError.BleError2.NotFound)
                }
            } else {
                mViewModel.connectBle(this::onRecAuth)
            }
        } ?: run {
            // Without an entity there is nothing to match against, so the page closes.
            Logger2.error(TAG, "configNetEntity is null, error config, finish")
            finish()
        }
    }

    /**
     * Allows one retry. connectRetryCount is held by the ViewModel; any value above 0 means a
     * retry has already happened, so the flow moves to connectFailedNextStep. That happens only
     * while the page is resumed; otherwise the failure is dropped.
     */
    private fun scanOrConnectFailedUI(e: ConfigNetError.BleError2) {
        val retryConnectCount = mViewModel.connectRetryCount
        Logger2.info(TAG, "连接失败：$e, 重试次数：$retryConnectCount")
        // 连接失败，检查有几次重试次数
        if (mViewModel.connectRetryCount > 0) {
            Logger2.info(TAG, "已经重连过了")
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                Logger2.info(TAG, "走下一步：connectFailedNextStep()")
                connectFailedNextStep()
            }
            return
        }
        // On the first failure, drops every connection, waits 1 second, records the error, and
        // then scans for all devices.
        lifecycleScope.launch(Dispatchers.Main) {
            GwBleManager.disconnectAll()
            delay(1000L.milliseconds)
            ConfigNetReportRepository.getInstance().recordErrorPage(this@ConnectBleActivity.getPageName(), e, reportPageKey)
            // The first lambda receives the scan results; the trailing lambda handles scan failure
            // by cancelling and falling back.
            mViewModel.scanAllGwDevice({
                configNetEntity?.let { configNetEntity ->
                    if (it.isNotEmpty()) {
                        Logger2.info(TAG, "上次连接失败了，再重新扫描试试")
                        GwBleManager.stopScan()
                        // A device that has a deviceId must match the entity id exactly. A device
                        // without one is matched by the digits in its advertised name, compared
                        // against the entity id or its SN through isNameMatch.
                        val result = it.firstOrNull { dev ->
                            if (dev.deviceId?.isNotEmpty() == true) {
                                dev.deviceId == configNetEntity.mDeviceId
                            } else {
                                dev.extractDigitsFromName().let { digits ->
                                    isNameMatch(configNetEntity.mDeviceId, digits)
                                            || isNameMatch(configNetEntity.mDevSN, digits)
                                }
                            }
                        }
                        result?.let { foundDevice ->
                            Logger2.info(TAG, "搜到了当前设备，继续连接")
                            // Stores the match so that connectBle, called with true, connects to
                            // this device.
                            GwBleDeviceManager.setConnectedDevice(foundDevice)
                            mViewModel.connectBle(this@ConnectBleActivity::onRecAuth, true)
                        } ?: run {
                            Logger2.info(TAG, "没有搜到当前设备，跳转到搜索蓝牙页面")
                            // The device was not found among the results, so the whole list is
                            // stored in GwBleDeviceHolder before ScanBleActivity opens and this
                            // page finishes.
                            GwBleDeviceHolder.setGwDevices(it)
                            ScanBleActivity.launch(this@ConnectBleActivity, configNetEntity, true)
                            finish()
                        }
                    }
                }
            }) {
                mViewModel.cancelScan()
                connectFailedNextStep()
            }
        }
    }

    /**
     * When isOpenBle is set and Bluetooth is on with scan permission held, scans at once without
     * any dialog. Otherwise shows the dialog: button 0 records NoPermissionFailed and moves to
     * connectFailedNextStep, button 1 requests the permissions. permission must be non-empty.
     */
    private fun showBlePermissionDialog(
        imgRes: Int,
        permissionString: String,
        isOpenBle: Boolean,
        vararg permission: String
    ) {
        if (isOpenBle && isBluetoothEnabled() && haveBlePermission()) {
            scanOrConnect()
            dismissPermissionDialog()
            return
        }
        val currentActivity = this@ConnectBleActivity
        // Read before the request; used in REFUSE_FOREVER the same way as in
        // checkBlePermissionDialog.
        var doNotShowRationale = currentActivity.shouldShowPermissionRationale(permission[0])


        showPermissionDialog(imgRes,
            permissionString
        ) { btnIndex, _ ->
            when (btnIndex) {
                0 -> {
                    currentActivity.dismissPermissionDialog()
                    ConfigNetReportRepository.getInstance().updatePage(this@ConnectBleActivity.getPageName(), 0, errorCode = ConfigNetError.BleError2.NoPermissionFailed.code, failReason = ConfigNetError.BleError2.NoPermissionFailed.message, pageKey = reportPageKey)
                    connectFailedNextStep()
                }

                1 -> {
                    // After the first Bluetooth-path acceptance, app settings open first and the
                    // request is still issued.
                    if (!isFirstOpenBle) {
                        currentActivity.openAppSettings()
                    }

                    currentActivity.requestPermissionResult({ _, type ->
                        when (type) {
                            PermissionUtils.PermissionResultType.ACCEPT -> {
                                // Reads as isOpenBle && (isFirstOpenBle || Bluetooth enabled),
                                // because && binds tighter than ||.
                                if (isOpenBle && isFirstOpenBle || isOpenBle && currentActivity.isBluetoothEnabled()
                                ) {
                                    Logger2.info(TAG, "showBlePermissionDialog checkBleEnable")
                                    checkBleEnable()
                                    isFirstOpenBle = false
                                }

                                // For the location and Bluetooth permission dialogs, re-entering
                                // requestPermission checks which state still blocks scanning.
                                if (!isOpenBle) {
                                    currentActivity.dismissPermissionDialog()
                                    Logger2.info(
                                        TAG,
                                        "showBlePermissionDialog request other permission"
                                    )
                                    requestPermission()
                                }
                            }

                            PermissionUtils.PermissionResultType.REFUSE_FOREVER -> {
                                configNetEntity?.let { configNetEntity ->
                                    mViewModel.showErrorIssueIfContains(
                                        currentActivity,
                                        configNetEntity.mDeviceId
                                    )
                                }
                                // Settings open only when no rationale was showable before the
                                // request. Bluetooth settings are used on the isOpenBle path and
                                // app settings otherwise.
                                if (!doNotShowRationale) {
                                    if (isOpenBle) {
                                        currentActivity.openBluetoothSettings()
                                    } else {
                                        currentActivity.openAppSettings()
                                    }
                                }
                                doNotShowRationale = false
                            }

                            PermissionUtils.PermissionResultType.REFUSE_ONCE -> {
                            }
                        }
                    }, *permission)
                }
            }
        }
    }

    /**
     * Uploads a CONNECT_BLE_FAILED log on every call. The dialog itself is built once and reused.
     * Its right button posts key_start_bind, which initData observes, so the page finishes; when
     * PluginApiCheck.isPrinodexApp holds, QR scanning opens on the application context.
     */
    private fun showConnectFailedDialog() {
        configNetEntity?.let { configNetEntity ->
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                configNetEntity,
                ConfigFailedStep.CONNECT_BLE_FAILED.step,
                "",
                ""
            )
        }

        if (connectFailedDialog == null) {
            connectFailedDialog = CommDialog(this)
            val failedMsg = listOf(
                R.string.Xk,
                R.string.Yk,
                R.string.Zk,
                R.string.al
            )
            connectFailedDialog?.setTitle(getString(R.string.u6))
            // The message is built from four string resources through appendConfigDevErrorInfo.
            connectFailedDialog?.setMessage(failedMsg.appendConfigDevErrorInfo())
            connectFailedDialog?.setOnDialogClickListener(object : CommDialog.OnClickListener {
                override fun onLeftClick() {
                    connectFailedDialog?.dismiss()
                }

                override fun onRightClick() {
                    connectFailedDialog?.dismiss()
                    LiveEventBus.get<String>("key_start_bind").post("")
                    val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                    val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                    if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                        ScanQRCodeActivity.start(AppBuildInfo.application)
                    }
                }
            })
        }
        // The left button text is set on every call, not only when the dialog is first built.
        connectFailedDialog?.setLeftButtonText(getString(R.string.h6))
        // Not shown while the activity is finishing, since a dialog cannot attach to a window that
        // is going away.
        if (connectFailedDialog?.isShowing == false && !this.isFinishing) {
            connectFailedDialog?.show()
        }
    }

    /**
     * Uploads a QUERY_BLE_RANDOM_KEY_FAILED log. Confirming only closes the dialog; the page stays
     * open and does not retry on its own.
     */
    private fun showGetTanKeyFailedDialog() {
        configNetEntity?.let { configNetEntity ->
            ConfigFailedUploadKits.uploadFailedLog(
                this,
                configNetEntity,
                ConfigFailedStep.QUERY_BLE_RANDOM_KEY_FAILED.step,
                "",
                ""
            )
        }

        if (requestFailedDialog == null) {
            val okStr = getString(R.string.X0)
            requestFailedDialog = ConfirmDialog.Builder(this@ConnectBleActivity)
                .setMessage(okStr)
                .setHideTitle(true)
                .build()
            requestFailedDialog?.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    requestFailedDialog?.dismiss()
                }
            })
        }
        if (requestFailedDialog != null && !requestFailedDialog!!.isShowing) {
            requestFailedDialog?.show()
        }
    }

    /**
     * Reads configNetEntity, so it depends on onParseParams having filled it first. The steps run
     * in order: disconnect, register the online callback, register the receiver, observe
     * key_start_bind, then start the permission chain.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Launched without waiting, so requestPermission below starts right away.
        lifecycleScope.launch {
            GwBleManager.disconnectAll()
        }

        if (configNetEntity?.wifi4GPriority == ConfigNetEntity.Wifi4GPriority.FOUR_G_FIRST) {
            DevOnlineStatusMgr.registerDevOnlineCallback(onLineCallback)
        }
        registerBleReceiver()
        // Any post to key_start_bind, including the one from this page's failure dialog, finishes
        // the page.
        LiveEventBus.get<String>("key_start_bind").observe(this) {
            finish()
        }
        requestPermission()

    }

    /**
     * The report page starts with defaults 0 and -1 when the entity is null, together with the
     * current location, Bluetooth and camera permission states.
     */
    override fun initView() {

        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)

        val repository = ConfigNetReportRepository.getInstance()
        repository.startPage(
            this@ConnectBleActivity.getPageName(),
            ConfigNetMappers.toInMode(configNetEntity?.addPath ?: 0),
            ConfigNetMappers.toAddMode(configNetEntity?.configType ?: -1),
            configNetEntity?.mDeviceId,
            configNetEntity?.token,
            PermissionChecker.getLocationPermissionState(this),
            PermissionChecker.getBlePermissionState(this),
            PermissionChecker.getCameraPermissionState(this),
            ConfigNetMappers.combineHexFlags(configNetEntity?.allSupportMode),
            reportPageKey
        )

        mViewBinding.ctTitle.setOnCommonTitleClickListener(object :
            GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onRightClick(view: View) {
            }

        })
        // A tap retries the connection with the current device-manager state and hides the button.
        mViewBinding.tvReConnect.setOnClickListener {
            scanOrConnect()
            mViewBinding.tvReConnect.visibility = View.GONE
        }

        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // The product image loads only when the plugin API is present and returns a result; a
        // missing product module is passed as an empty string.
        pluginApi?.let { pluginApi ->
            val resultBean = pluginApi.getProImgWithConfigNet(
                configNetEntity?.configNetData?.productModule ?: "",
                ProductImage.ProductImageOptions(ConfigNetR.drawable.g)
            )
            resultBean?.let {
                mViewBinding.ivDevLogo.loadImage(resultBean)
            }
        }
    }

    /**
     * The unchecked cast holds because T is always resolved to ConnectBleVM here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return ConnectBleVM::class.java as Class<T>
    }

    /**
     * Records the exit as an error page, then cancels the scan, drops all connections, clears the
     * device manager and posts true on key_scan_qr_code_scan_ble.
     */
    override fun onBackPressed() {

        ConfigNetReportRepository.getInstance().recordErrorPage(this@ConnectBleActivity.getPageName(), pageKey = reportPageKey)
        super.onBackPressed()
        mViewModel.cancelScan()
        Logger2.info(TAG, "取消配网，断开设备连接")
        GwBleManager.disconnectAll()
        GwBleDeviceManager.clear()
        LiveEventBus.get<Boolean>("key_scan_qr_code_scan_ble").post(true)
    }

    /**
     * The online callback is unregistered only for the 4G settings entry. The scan is cancelled
     * before super, and all dialogs and error issues are cleared afterwards.
     */
    override fun onDestroy() {
        if (configNetEntity?.fromSettingPage == ConfigNetEntity.FromSettingEnter.FROM_4G_SETTING_ENTER) {
            DevOnlineStatusMgr.unregisterDevOnlineCallback()
        }
        mViewModel.cancelScan()
        super.onDestroy()
        unregisterReceiver(bleStateReceiver)
        connectFailedDialog?.dismiss()
        requestFailedDialog?.dismiss()
        dismissPermissionDialog()
        mViewModel.hideErrorIssueIfContains()
    }

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // A missing extra gives null, which scanOrConnect later handles by finishing the page.
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity?
        Logger2.info(TAG, "configNetEntity:$configNetEntity")
    }

    override fun onResume() {
        super.onResume()
        // Retries permissions once after returning from location settings, then clears the flag so
        // other resumes do nothing.
        if (goToOpenLocation) {
            requestPermission()
            goToOpenLocation = false
        }
    }

    override fun initLiveData(viewModel: ConnectBleVM, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        // Each emission is a pair of (code, authReason). -3 records RandomKeyFailed along with the
        // device reason and shows the key dialog. -2, 101/102 and 103 go to scanOrConnectFailedUI
        // with their own error types. 104 and 105 show the error issue and rerun
        // requestPermission. Any other code is ignored.
        mViewModel.connectStateLD.observe(this) { (code, authReason) ->
            when (code) {
                -3 -> {
                    ConfigNetReportRepository.getInstance().updatePage(this@ConnectBleActivity.getPageName(), 0, errorCode = ConfigNetError.BleError2.RandomKeyFailed.code, failReason = ConfigNetError.BleError2.RandomKeyFailed.message, pageKey = reportPageKey, devErrorCode = authReason)
                    showGetTanKeyFailedDialog()
                    configNetEntity?.let { configNetEntity ->
                        mViewModel.showErrorIssueIfContains(this, configNetEntity.mDeviceId)
                    }
                }

                -2 -> {
                    scanOrConnectFailedUI(ConfigNetError.BleError2.SendRandomKeyFailed)
                }

                101, 102 -> {
                    scanOrConnectFailedUI(ConfigNetError.BleError2.ConnectFailed)
                }

                103 -> {
                    scanOrConnectFailedUI(ConfigNetError.BleError2.MtuFailed)
                }

                104 -> {
                    configNetEntity?.let { configNetEntity ->
                        mViewModel.showErrorIssueIfContains(
                            this@ConnectBleActivity,
                            configNetEntity.mDeviceId
                        )
                    }
                    requestPermission()
                }

                105 -> {
                    configNetEntity?.let { configNetEntity ->
                        mViewModel.showErrorIssueIfContains(
                            this@ConnectBleActivity,
                            configNetEntity.mDeviceId
                        )
                    }
                    requestPermission()
                }
            }
        }

    }
}
