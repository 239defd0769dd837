/*
 * Shows nearby BLE devices for network setup, but only after location services, location
 * permission, Bluetooth permission and Bluetooth power all pass. showPermissionDialog starts that
 * chain of checks. It is called from initData, from the Bluetooth state receiver when the adapter
 * turns on, and from onResume after the user was sent to location settings. Once the checks pass,
 * scanBle starts the view model scan and collects GwBleManager.scanResults into the adapter,
 * filtered by resolved device id and mid. Tapping a row's action stores the device, updates the
 * ConfigNetEntity and opens ConnectBleActivity, while a device-online callback can jump straight
 * to WaitDeviceOnlineActivity.
 */
package com.landalia.compo_impl_confignet.ui.scanble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.gw.player.entity.ErrorInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.common.CommonDialog
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.ActivityScanBleBinding
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.kits.appendConfigDevErrorInfo
import com.landalia.compo_impl_confignet.status.ConfigNetMappers
import com.landalia.compo_impl_confignet.status.ConfigNetPage
import com.landalia.compo_impl_confignet.status.ConfigNetReportRepository
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.PageBinding
import com.landalia.compo_impl_confignet.status.PermissionChecker
import com.landalia.compo_impl_confignet.status.getPageName
import com.landalia.compo_impl_confignet.status.resolveDeviceId
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleActivity
import com.landalia.compo_impl_confignet.ui.scan.BleDeviceAdapter
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.compo_impl_confignet.utils.ConfigViewAnim
import com.landalia.compo_impl_confignet.utils.GwBleDeviceHolder
import com.landalia.compo_impl_confignet.utils.SecondConfigTypeKit
import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_permission.BlePermissionState
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.dismissPermissionDialog
import com.landalia.lib_permission.enableBluetooth
import com.landalia.lib_permission.getBlePermissions
import com.landalia.lib_permission.getLocationPermissionGroup
import com.landalia.lib_permission.getLocationPermissions
import com.landalia.lib_permission.getPermissionString
import com.landalia.lib_permission.hasPermissions
import com.landalia.lib_permission.isBluetoothEnabled
import com.landalia.lib_permission.openAppSettings
import com.landalia.lib_permission.openBluetoothSettings
import com.landalia.lib_permission.requestPermissionResult
import com.landalia.lib_permission.shouldShowPermissionRationale
import com.landalia.lib_permission.showPermissionDialog
import com.landalia.lib_permission.checkBlePermissions
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.model.GwBleDevice

import app.account7.PluginApiCheck
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device3.DeviceInfo2
import app.utils.DensityUtils
import dialog.CommDialog
import location.LocationUtils
import logging.Logger2

import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

@PageBinding(ConfigNetPage.SCAN_BLE)
class ScanBleActivity : ABaseMVVMDBActivity<ActivityScanBleBinding, ScanBleVM>() {

    /**
     * Per-instance key built from the class simple name, creation time in milliseconds and
     * hashCode, so reports from two instances of this page stay apart. It is passed to startPage,
     * recordPageSuccess and recordErrorPage.
     */
    private val reportPageKey = "${ScanBleActivity::class.java.simpleName}_${System.currentTimeMillis()}_${hashCode()}"

    companion object {

        private const val TAG = "ScanBleActivity"
        // 配置网络的实体
        private const val KEY_CONFIG_NET_ENTITY = "configNetEntity"

        /**
         * Extra key for the flag saying the page was reopened from the connect step. The flag
         * turns on the identity check in the row click handler and keeps the list from being
         * cleared in showPermissionDialog.
         */
        private const val KEY_FROM_CONNECT_BLE = "fromConnectBle"

        @JvmStatic
        fun launch(context: Context, configNetEntity: ConfigNetEntity, fromConnectBle: Boolean = false) {
            Logger2.info(TAG, "进入扫描蓝牙页：${Throwable().stackTraceToString()}")
            val intent = Intent(context, ScanBleActivity::class.java)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(KEY_CONFIG_NET_ENTITY, configNetEntity)
            intent.putExtra(KEY_FROM_CONNECT_BLE, fromConnectBle)
            context.startActivity(intent)
        }

    }

    /**
     * Stays true until the branch of showLocationPermissionDialog that runs with
     * isShowingBleDialog true gets an ACCEPT. While it is true, the confirm button only requests
     * permissions; afterwards it also opens app settings.
     */
    private var isFirstOpenBle = true
    private var isFirstOpenBleDialog = true

    private var configNetEntity: ConfigNetEntity? = null
    private var deviceAdapter: BleDeviceAdapter? = null
    private var bleStateReceiver: BleReceiver? = null
    private var commonDialog: CommonDialog? = null
    private var notMyDeviceDialog: CommDialog? = null

    /**
     * Set when the user is sent to system location settings. onResume then reruns
     * showPermissionDialog once and clears the flag, so the checks restart on return.
     */
    private var goToOpenLocation: Boolean = false
    private var fromConnectBle: Boolean = false

    /**
     * Registered with DevOnlineStatusMgr in initData only for 4G-first entities. Only a result
     * with status 1 is acted on: devId is copied into the entity, page success is recorded and
     * WaitDeviceOnlineActivity opens. Other statuses and all errors are only logged.
     */
    private val onLineCallback = object : IIoTCallback<NetConfigResult> {
        override fun onSuccess(result: NetConfigResult) {
            Logger2.info(TAG, "ScanBleActivity receive device online callback:${result}")
            if (result.status == 1) {
                configNetEntity?.run {
                    this.mDeviceId = result.devId
                    ConfigNetReportRepository.getInstance()
                        .recordPageSuccess(this@ScanBleActivity.getPageName(), reportPageKey)
                    WaitDeviceOnlineActivity.start(this@ScanBleActivity, this)
                    // Finishing after starting the next page takes the scan list off the back
                    // stack.
                    this@ScanBleActivity.finish()
                }
            }
        }

        override fun onError(error: ErrorInfo?) {
            Logger2.error(TAG, "ScanBleActivity device online callback error:${error}")
        }

        override fun onStart() {
            Logger2.info(TAG, "onLineCallback onStart")
        }
    }

    /**
     * Sets up the list with a 12 dp divider, creates the adapter with an empty list and wires the
     * row action click. Every later use goes through the nullable deviceAdapter field, so
     * setNewData calls made before this runs do nothing.
     */
    private fun initRecyclerView() {
        val manager = LinearLayoutManager(this)
        mViewBinding.rvDevice.run {
            layoutManager = manager
            addItemDecoration(
                GwRvItemDecoration.Builder().setDividerHeight(
                    DensityUtils.dp2px(
                        AppBuildInfo.application,
                        12f
                    )
                ).setDividerColor(
                    resources.getColor(
                        SharedR.color.r0
                    )
                ).build()
            )
        }
        // devModel is the entity's product module, or an empty string when the entity or its
        // config data is null.
        deviceAdapter = BleDeviceAdapter(ArrayList(), false).apply {
            devModel = configNetEntity?.configNetData?.productModule ?: ""
        }.apply {
                // The empty view is attached here but kept hidden with isUseEmpty(false).
                // showEmptyUI turns it on and scanBle turns it off again, so the placeholder
                // appears only after a failed check, not during a scan that has found nothing yet.
                setEmptyView(
                    LayoutInflater.from(this@ScanBleActivity)
                    .inflate(
                            R.layout.k0,
                            mViewBinding.rvDevice,
                            false
                    )
                )
                isUseEmpty(false)
        }

        mViewBinding.rvDevice.adapter = deviceAdapter
        // The position is checked against adapter.data because scan emissions replace the whole
        // list at any time, so a position from an older list may point past the end of the current
        // one.
        deviceAdapter?.setOnItemChildClickListener { adapter, view, position ->
            // 检查 position 范围
            if (position >= 0 && position < adapter.data.size) {
                val item = adapter.data[position]
                val device = item as? GwBleDevice
                Logger2.info(TAG, "添加设备:$position, $device")
                // Only the tv_action child starts the connect flow, and only for items that are
                // GwBleDevice. Other children or item types fall through with just the log line
                // above.
                if (R.id.tv_action == view.id && device != null) {
                    // 保存当前选择的蓝牙设备
                    GwBleDeviceManager.setConnectedDevice(device)
                    configNetEntity?.run {
                        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                        // If the plugin service is missing, this counts as isPrinodexApp true,
                        // whereas scanBle leaves that case to PluginApiCheck.isPrinodexApp.
                        val isPrinodexApp = pluginApi?.isPrinodexApp() ?: true
                        ConfigNetReportRepository.getInstance().recordPageSuccess(this@ScanBleActivity.getPageName(), reportPageKey)
                        val parsedDeviceId = device.resolveDeviceId()
                        // When coming back from the connect page, the stored identity is checked
                        // against the tapped device. In the Prinodex app the check is exact equality
                        // with mDeviceId. Otherwise it is a prefix match on mDevSN or mDeviceId.
                        // For example, parsed "AB12" matches a stored SN "AB12XYZ", so nothing is
                        // reset.
                        if (fromConnectBle) {
                            var needUpdate = false
                            if (isPrinodexApp) {
                                val resultId = this.mDeviceId
                                if (resultId != parsedDeviceId) {
                                    needUpdate = true
                                }
                            } else {
                                val resultSN = this.mDevSN
                                // The != true test also treats a null SN as a mismatch, so the
                                // check then falls through to mDeviceId.
                                if (resultSN?.startsWith(parsedDeviceId) != true) {
                                    val resultId = this.mDeviceId
                                    needUpdate =
                                        resultId?.startsWith(parsedDeviceId) != true
                                }
                            }

                            // On a mismatch, everything known about the previous device is reset:
                            // token cleared, version emptied, supported modes cleared, and the 4G
                            // flag and devType zeroed. This keeps the connect step from carrying
                            // over another device's data.
                            if (needUpdate) {
                                // Outside the isPrinodexApp case, this is where the parsed id
                                // replaces mDeviceId. In that case the assignment after this block
                                // sets it regardless.
                                this.mDeviceId = parsedDeviceId
                                this.token = null
                                this.devVersion = ""
                                this.allSupportMode.clear()
                                this.is4GDevice = false
                                this.devType = 0
                            }
                        }
                        // Prinodex app 使用解析出的设备ID作为mDeviceId
                        if (isPrinodexApp) this.mDeviceId = parsedDeviceId
                        // 判断是否为四g wifi设备
                        this.is4GWifiDev = device.advertisementData.isDualModule
                        // The scan is stopped here and in onBackPressed, the two ways of leaving
                        // the list. Both post true on key_scan_qr_code_scan_ble, while scanBle
                        // posts false when a scan begins.
                        mViewModel.stopScan()
                        LiveEventBus.get<Boolean>("key_scan_qr_code_scan_ble").post(true)
                        // This page is not finished, so it stays under ConnectBleActivity. The
                        // entity handed over carries the changes made above.
                        ConnectBleActivity.launch(this@ScanBleActivity, this)

                        Logger2.info(TAG, "开始连接设备, $device")
                    }
                }
            } else {
                // 处理越界情况，记录日志
                Logger2.error(TAG, "Invalid position: $position, size: ${adapter.data.size}")
            }
        }
    }

    /**
     * Each change to STATE_ON, while Bluetooth also reports enabled, reruns showPermissionDialog.
     * This restarts the checks after the user turns Bluetooth on, for example from the settings
     * opened by checkBleEnable. The receiver is unregistered in onDestroy.
     */
    private fun registerBleReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        bleStateReceiver = BleReceiver { state ->
            Logger2.info(TAG, "ble state:$state")
            if (state == BluetoothAdapter.STATE_ON && isBluetoothEnabled()) {
                showPermissionDialog()
            }
        }

        // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
        // cannot send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bleStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(bleStateReceiver, filter)
        }
    }

    /**
     * If Bluetooth is on, this starts the scan and closes any permission dialog. Otherwise it
     * calls enableBluetooth and opens Bluetooth settings only when that returns false. In both of
     * those cases the list shows the empty placeholder until the receiver sees STATE_ON.
     */
    private fun checkBleEnable() {
        if (isBluetoothEnabled()) {
            scanBle()
            this@ScanBleActivity.dismissPermissionDialog()
        } else {
            if (!enableBluetooth()) {
                Logger2.info(TAG, "bluetooth not open")
                this@ScanBleActivity.openBluetoothSettings()
            }
            showEmptyUI()
        }
    }

    /**
     * Builds the Bluetooth prompt used once permissions are granted but the adapter is off. A new
     * CommonDialog replaces the field on every call. Its right button goes to
     * PermissionDialogListener with the given permissions, and its left button finishes the page.
     */
    private fun checkBlePermissionDialog(vararg permissions: String) {
        commonDialog = CommonDialog.Builder(this).setCompactTitle(true)
            .setMessage(getString(SharedR.string.qc)).setRightButtonText(getString(SharedR.string.c8)).setLeftButtonText(getString(SharedR.string.yn)).create()
        commonDialog?.setOnDialogClickListener(
            PermissionDialogListener(
                permissions,
                this
            )
        )
        if (commonDialog?.isShowing == false) {
            commonDialog?.show()
            isFirstOpenBleDialog = false
        }
    }

    /**
     * Handles the two buttons of the Bluetooth prompt. Left finishes the page. Right tries to turn
     * Bluetooth on and requests the permissions. As an inner class it reads commonDialog,
     * configNetEntity and mViewModel of the enclosing page directly, alongside the activity it is
     * given.
     */
    inner class PermissionDialogListener(
        private val permissions: Array<out String>,
        private val activity: ScanBleActivity
    ) : CommonDialog.OnDialogClickListener {
        override fun onLeftBtnClick() {
            activity.finish()
        }

        override fun onRightBtnClick() {
            // permissions must hold at least one entry, since the first is read here. The
            // rationale flag is captured before the request. On REFUSE_FOREVER, Bluetooth settings
            // open only if the flag was false, and the flag is then set false, so any later
            // REFUSE_FOREVER delivered to this callback always opens settings.
            val firstOpenBleDialog = Ref.BooleanRef()
            firstOpenBleDialog.element =
                activity.shouldShowPermissionRationale(permissions[0])
            // checkBleEnable runs before the permission result arrives, so enabling Bluetooth, or
            // opening its settings, happens alongside the system permission request.
            activity.checkBleEnable()
            activity.requestPermissionResult({ _, permissionResultType ->
                    when (permissionResultType) {
                        PermissionUtils.PermissionResultType.ACCEPT -> {
                            // ACCEPT closes both dialogs only when Bluetooth is already on.
                            // Otherwise the prompt stays open.
                            if (activity.isBluetoothEnabled()) {
                                commonDialog?.dismiss()
                                activity.dismissPermissionDialog()
                            }
                        }

                        PermissionUtils.PermissionResultType.REFUSE_FOREVER -> {
                            // 永久拒绝
                            showEmptyUI()
                            // The device id passed on may be null. The matching
                            // hideErrorIssueIfContains call happens in onDestroy.
                            configNetEntity?.run {
                                mViewModel.showErrorIssueIfContains(
                                    activity,
                                    this.mDeviceId
                                )
                            }
                            if (!firstOpenBleDialog.element) {
                                activity.openBluetoothSettings()
                            }
                            firstOpenBleDialog.element = false
                        }

                        // A one-time refusal leaves the dialogs and the list unchanged.
                        PermissionUtils.PermissionResultType.REFUSE_ONCE -> {}
                    }
                },
                *permissions
            )
        }

    }


    /**
     * Hides the placeholder, starts the view model scan and collects GwBleManager.scanResults in
     * lifecycleScope. Each emission replaces the whole adapter list. Each call launches a new
     * collector, which lifecycleScope cancels when the activity is destroyed.
     */
    private fun scanBle() {
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        deviceAdapter?.isUseEmpty(false)
        LiveEventBus.get<Boolean>("key_scan_qr_code_scan_ble").post(false)
        mViewModel.startScan()
        lifecycleScope.launch {
            // Devices with no resolvable id are never listed. Outside the Prinodex app, only devices
            // with mid 0 or the manufacturer's mid are kept. If pluginApi is null, mid is null and
            // only mid 0 devices pass.
            GwBleManager.scanResults.collect { devices ->
                val formattedDevices = devices.map { device ->
                    "{id=${device.resolveDeviceId()}, name=${device.name}}"
                }
                Logger2.info(TAG, "扫描到设备：$formattedDevices")
                if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                    deviceAdapter?.setNewData(devices.filter { it.resolveDeviceId().isNotEmpty() })
                } else {
                    // Example: with a manufacturer mid of 7, devices with mid 0 or 7 and a
                    // non-empty resolved id are shown, and one with mid 3 is dropped.
                    val mid = pluginApi?.getManufacturerMid()
                    val filterDevice = devices.filter {
                        it.resolveDeviceId().isNotEmpty() && (it.mid == 0 || it.mid == mid)
                    }
                    deviceAdapter?.setNewData(filterDevice)
                }
            }
        }
    }

    /**
     * Clears the list and shows the placeholder. It is used when Bluetooth stays off, when a
     * permission is refused forever, and when showPermissionDialog restarts without
     * fromConnectBle.
     */
    private fun showEmptyUI() {
        deviceAdapter?.setNewData(ArrayList())
        deviceAdapter?.isUseEmpty(true)
    }

    /**
     * Shows an explanation dialog with the given icon and text. Button 0 finishes the page, button
     * 1 requests the given permissions, and any other number does nothing. On ACCEPT with
     * isShowingBleDialog false, it closes the dialog and reruns showPermissionDialog, so the next
     * missing permission or the scan follows.
     */
    private fun showLocationPermissionDialog(
        drawable: Int,
        message: String,
        isShowingBleDialog: Boolean,
        vararg permissions: String
    ) {
        // With isShowingBleDialog true, Bluetooth on and BLUETOOTH_SCAN granted, no dialog is
        // shown and the scan starts at once.
        if (isShowingBleDialog && isBluetoothEnabled() && hasPermissions(Manifest.permission.BLUETOOTH_SCAN)) {
            scanBle()
            dismissPermissionDialog()
            return
        }
        // permissions must hold at least one entry, since its first item is read here. The flag
        // captured now decides which settings page REFUSE_FOREVER opens below.
        val firstOpenBleDialog = Ref.BooleanRef()
        firstOpenBleDialog.element =
            shouldShowPermissionRationale(permissions[0])
        showPermissionDialog(drawable, message
        ) { btnNumber, _ ->
            if (btnNumber == 0) {
                finish()
            } else if (btnNumber == 1) {
                // 非第一次开启蓝牙
                if (!isFirstOpenBle) {
                    // App settings open in addition to the permission request, not instead of it.
                    openAppSettings()
                }
                requestPermissionResult({ _, permissionResultType ->
                    when (permissionResultType) {
                        PermissionUtils.PermissionResultType.ACCEPT -> {
                            // Example: with isShowingBleDialog true, the first ACCEPT always
                            // reaches checkBleEnable, even with Bluetooth off, which then turns it
                            // on or opens settings. Later ACCEPTs reach it only when Bluetooth is
                            // already on.
                            if ((isShowingBleDialog && isFirstOpenBle) || (isShowingBleDialog && isBluetoothEnabled())) {
                                checkBleEnable()
                                isFirstOpenBle = false
                            }
                            if (!isShowingBleDialog) {
                                dismissPermissionDialog()
                                showPermissionDialog()
                            }
                        }

                        PermissionUtils.PermissionResultType.REFUSE_FOREVER -> {
                            showEmptyUI()
                            configNetEntity?.run {
                                mViewModel.showErrorIssueIfContains(
                                    this@ScanBleActivity,
                                    this.mDeviceId
                                )
                            }
                            // When the flag was captured false, REFUSE_FOREVER opens Bluetooth
                            // settings if isShowingBleDialog is true and app settings otherwise.
                            // Resetting the flag afterwards makes any later REFUSE_FOREVER open
                            // settings too.
                            if (!firstOpenBleDialog.element) {
                                if (isShowingBleDialog) {
                                    openBluetoothSettings()
                                } else {
                                    openAppSettings()
                                }
                            }
                            firstOpenBleDialog.element = false
                        }

                        PermissionUtils.PermissionResultType.REFUSE_ONCE -> {}
                    }
                }, *permissions)

            }
        }
    }

    /**
     * The dialog and its message are built once and reused. The checkbox, button texts and
     * listener are refreshed on every call because the second add mode comes from the current
     * configNetEntity. Left dismisses, then opens goToSecondConfigType only when both the entity
     * and a second add mode exist. Right only dismisses.
     */
    private fun showNotMyDeviceDialog() {
        if (notMyDeviceDialog == null) {
            notMyDeviceDialog = CommDialog(this)
            notMyDeviceDialog?.setTitle(getString(SharedR.string.V5))
            val messageResIds = mutableListOf<Int>().apply {
                add(SharedR.string.cl)
                add(SharedR.string.Yk)
                add(SharedR.string.Zk)
                add(SharedR.string.gl)
                add(SharedR.string.hl)
            }
            // The five string resources are handed in this order to appendConfigDevErrorInfo,
            // whose result becomes the dialog body.
            notMyDeviceDialog?.setMessage(messageResIds.appendConfigDevErrorInfo())
        }

        val secAddMode = SecondConfigTypeKit.getSecAddMode(configNetEntity)
        notMyDeviceDialog?.setShowCheckBox(secAddMode != null)
        notMyDeviceDialog?.setLeftButtonText(getString(SharedR.string.nc))
        notMyDeviceDialog?.setRightButtonText(getString(SharedR.string.Cn))
        notMyDeviceDialog?.setOnDialogClickListener(object : CommDialog.OnClickListener {
            override fun onLeftClick() {
                notMyDeviceDialog?.dismiss()
                if (configNetEntity == null || secAddMode == null) return
                SecondConfigTypeKit.goToSecondConfigType(this@ScanBleActivity, secAddMode, configNetEntity!!)
            }

            override fun onRightClick() {
                notMyDeviceDialog?.dismiss()
            }
        })

        if (notMyDeviceDialog?.isShowing == false) {
            notMyDeviceDialog?.show()
        }
    }


    /**
     * Stops any running scan and clears the list unless the page came from the connect step. It
     * then runs checkBlePermissions or, when location must be on first, shows the location prompt.
     * Example: a non-HUAWEI phone on API 33 with location off goes straight to
     * checkBlePermissions, while a HUAWEI phone on API 33 with location off gets the prompt.
     */
    private fun showPermissionDialog() {
        mViewModel.stopScan()
        // With fromConnectBle the list is kept, so devices restored from GwBleDeviceHolder in
        // initData remain visible while the checks run.
        if (!fromConnectBle) {
            showEmptyUI()
        }
        // 软件端开启定位
        val devBrand = DeviceInfo2.getDeviceBrand().uppercase(Locale.ROOT)
        Logger2.info(TAG, "showPermissionDialog, devBrand:$devBrand")
        // Kotlin groups this as (brand without HUAWEI and SDK at least 31) or location enabled,
        // because && binds tighter than ||.
        if (!DeviceInfo2.getDeviceBrand().uppercase(Locale.ROOT).contains("HUAWEI") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || LocationUtils.isLocationEnabled2(
                AppBuildInfo.application
            )
        ) {
            // The two success states lead to the Bluetooth prompt or the scan. The two
            // missing-permission states open showLocationPermissionDialog, whose ACCEPT comes back
            // here.
            checkBlePermissions() { state ->
                when (state) {
                    BlePermissionState.BLE_PERMISSION_SUCCESS_LOCATION -> {
                        dismissPermissionDialog()
                        commonDialog?.dismiss()
                        // The location-success branch checks the adapter inside a coroutine and
                        // then goes through checkBleEnable. The BLE-success branch below checks
                        // directly and calls scanBle.
                        lifecycleScope.launch {
                            if (!this@ScanBleActivity.isBluetoothEnabled()) {
                                checkBlePermissionDialog(*getBlePermissions())
                            } else {
                                checkBleEnable()
                            }
                        }
                    }

                    BlePermissionState.BLE_PERMISSION_SUCCESS_BLE -> {
                        dismissPermissionDialog()
                        commonDialog?.dismiss()
                        if (!isBluetoothEnabled()) {
                            checkBlePermissionDialog(*getBlePermissions())
                        } else {
                            scanBle()
                        }
                    }

                    // Both missing-permission states pass false for isShowingBleDialog, so ACCEPT
                    // reruns showPermissionDialog instead of calling checkBleEnable.
                    BlePermissionState.BLE_PERMISSION_NEED_LOCATION_PERMISSION -> {
                        showLocationPermissionDialog(
                            SharedR.drawable.D3,
                            getPermissionString(getLocationPermissions()[0]),
                            false,
                            *getLocationPermissions()
                        )
                    }

                    BlePermissionState.BLE_PERMISSION_NEED_BLE_PERMISSION -> {
                        showLocationPermissionDialog(
                            SharedR.drawable.I3,
                            getPermissionString(getLocationPermissionGroup()[0]),
                            false,
                            *getBlePermissions()
                        )
                    }
                }
            }
        } else {
            // 定位未开启时引导去开启定位，回到页面后在 onResume 中重新检查权限
            val ss = getString(SharedR.string.Qh)
            // Every button dismisses the dialog. Only button 1 opens location settings and sets
            // goToOpenLocation, and any other choice leaves the empty list in place.
            this@ScanBleActivity.showPermissionDialog(R.drawable.k, ss
            ) { button, _ ->
                this@ScanBleActivity.dismissPermissionDialog()
                if (button == 1) {
                    LocationUtils.openLocationSettings(this@ScanBleActivity)
                    goToOpenLocation = true
                }
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_scan_ble

    override fun getTitleView(): View {
        return mViewBinding.ctTitle
    }

    /**
     * Finishes the page when any String is posted on key_start_bind, registers the online callback
     * for 4G-first entities, adds the Bluetooth receiver and starts the checks. A null
     * configNetEntity fails the 4G-first test, so no callback is registered.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        LiveEventBus.get<String>("key_start_bind").observe(this) {
            finish()
        }

        if (configNetEntity?.wifi4GPriority == ConfigNetEntity.Wifi4GPriority.FOUR_G_FIRST) {
            DevOnlineStatusMgr.registerDevOnlineCallback(onLineCallback)
        }

        registerBleReceiver()
        showPermissionDialog()
        if (fromConnectBle) {
            // Devices without a resolved id are dropped here, as they are in scanBle.
            deviceAdapter?.setNewData(GwBleDeviceHolder.getGwDevices().filter { it.resolveDeviceId().isNotEmpty() })
        }

        ConfigViewAnim().delayShowAnim(mViewBinding.tvNotMyDevice, lifecycle)
    }

    /**
     * Reads back the extras written by launch. A missing entity extra leaves configNetEntity null,
     * and a missing flag defaults to false.
     */
    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        configNetEntity = intent.getSerializableExtra(KEY_CONFIG_NET_ENTITY) as ConfigNetEntity?
        fromConnectBle = intent.getBooleanExtra(KEY_FROM_CONNECT_BLE, false)
        Logger2.info(
            TAG, "scanBleActivity onParseParams configNetEntity:$configNetEntity" +
                    ", fromConnectBle:$fromConnectBle"
        )
    }

    /**
     * Opens the report session for this page using entity values and the current location,
     * Bluetooth and camera permission states. It then wires the not-my-device link, the title back
     * button and the list. For a null entity the mappers receive addPath 0 and configType -1.
     */
    override fun initView() {
        mToolBarConfig.loadStrategy = ToolBarLoadStrategy.NO_TOOLBAR
        val repository = ConfigNetReportRepository.getInstance()
        repository.startPage(
            getPageName(),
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

        mViewBinding.tvNotMyDevice.setOnClickListener {
            showNotMyDeviceDialog()
        }

        mViewBinding.ctTitle.setOnCommonTitleClickListener(
            object : GwCommonTitleView.TitleClickListener {
                override fun onLeftClick(v: View?) {
                    onBackPressedDispatcher.onBackPressed()
                }

                override fun onRightClick(v: View?) {

                }
            }
        )

        initRecyclerView()
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The base class asks for any ViewModel type; this page always returns ScanBleVM, so the
        // cast is unchecked.
        return ScanBleVM::class.java as Class<T>
    }

    override fun onResume() {
        super.onResume()
        // Every resume drops all BLE connections through GwBleManager, including on return from
        // ConnectBleActivity. The checks rerun only after a trip to location settings.
        GwBleManager.disconnectAll()
        Logger2.info(TAG, "onResume goToOpenLocation:$goToOpenLocation")
        if (goToOpenLocation) {
            showPermissionDialog()
            goToOpenLocation = false
        }
    }

    override fun onBackPressed() {
        // 记录手动返回
        ConfigNetReportRepository.getInstance().recordErrorPage(getPageName(), pageKey = reportPageKey)

        // The error page is recorded before super runs. The scan stop and the true event follow
        // while the page is finishing.
        super.onBackPressed()
        mViewModel.stopScan()
        LiveEventBus.get<Boolean>("key_scan_qr_code_scan_ble").post(true)
    }

    override fun onDestroy() {
        // Releases the online callback only when the entity came from the 4G setting entry. The
        // receiver added in registerBleReceiver is unregistered, any permission dialog is closed,
        // and error issues shown after permanent refusal are hidden.
        if (configNetEntity?.fromSettingPage == ConfigNetEntity.FromSettingEnter.FROM_4G_SETTING_ENTER) {
            DevOnlineStatusMgr.unregisterDevOnlineCallback()
        }
        unregisterReceiver(bleStateReceiver)
        dismissPermissionDialog()
        mViewModel.hideErrorIssueIfContains()
        super.onDestroy()
    }
}
