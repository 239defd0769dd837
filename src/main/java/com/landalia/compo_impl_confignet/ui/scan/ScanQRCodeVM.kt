/*
 * Backs the scan screen. It tracks whether location permission, nearby-device permission, location
 * service and system Bluetooth are ready, runs a repeating BLE scan, sorts scanned barcodes into
 * kinds, and forwards device lookups to the account HTTP service. Permission state lives in two
 * StateFlows that a polling job refreshes. Scanning lives in a second job. Each job is cancelled
 * by its stop method or when viewModelScope ends. Every network call gets the account manager from
 * the service locator, falls back to the YOSEE instance, and reports through a callback or through
 * tDeviceShareEvent.
 */
package com.landalia.compo_impl_confignet.ui.scan

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.HttpErrorParser
import app.device2.Uint32Checker
import app.feature.FeatureItem
import com.google.gson.JsonObject
import com.landalia.api_share_dev.guest.IGuestShareDevApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_confignet.entity.DevConnectInfo
import com.landalia.compo_impl_confignet.entity.QRcodeScanNetworkMode
import com.landalia.iotvideo.netconfig.DevNetConfigMgr
import com.landalia.iotvideo.netconfig.DeviceInfo
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_permission.PermissionUtils
import com.landalia.lib_permission.getBlePermissions
import com.landalia.lib_permission.getLocationPermissions
import com.landalia.lib_permission.isBluetoothEnabled
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.ScanShareQRCode
import com.luck.picture.lib.entity.LocalMedia
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.kmpbase.gwble.api.GwBleManager
import kotlin.random.Random
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import location.LocationUtils
import logging.Logger2
import com.google.mlkit.vision.barcode.common.Barcode
import androidx.core.text.isDigitsOnly

class ScanQRCodeVM : ABaseVM() {

    companion object {
        private const val TAG = "ScanQRCodeVM"

        // 错误的添加类型
        const val ERROR_ADD_TYPE = -1

        /**
         * Name of the response member that BestAddTypeCallback parses into DevConnectInfo.
         */
        const val DATA_BEST_ADD_TYPE = "data"

        const val DEVICE_TYPE_4G = "4G"
        const val DEVICE_TYPE_WIFI = "WiFi"

        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_DEV_CONNECT_INFO = "connectInfo"
        const val KEY_ADD_PATH = "addPath"

        /**
         * A CODE_128 barcode that is all digits must start with this prefix to be treated as an
         * ICCID in verifyQRCodeResult.
         */
        private const val ICCID_PREFIX = "89"
    }

    var mPhotoList: ArrayList<LocalMedia> = ArrayList()

    /**
     * 设备分享事件
     */
    val tDeviceShareEvent = MutableLiveData<Any>()

    /**
     * Polling job started by autoRefreshPermissionInfo. It is kept so that a new call or
     * stopCheckPermission can cancel the previous loop.
     */
    private var checkPermissionJob: Job? = null

    /**
     * BLE scan loop started by startScan. stopScan and releaseBleConfig cancel it.
     */
    private var scanJob: Job? = null

    /**
     * Three items, all starting unchecked. checkPermission replaces this list with copies in the
     * same order.
     */
    private val _beanItems =
        MutableStateFlow(
            listOf(
                FeatureItem.GetLocalItem(
                    R.drawable.ic_permission_location,
                    R.string.permission_location_title,
                    R.string.permission_location_desc,
                    getLocationPermissions().toList(),
                    false
                ),
                FeatureItem.NearDeviceItem(
                    R.drawable.ic_permission_nearby_device,
                    R.string.permission_nearby_device_title,
                    R.string.permission_nearby_device_desc,
                    getBlePermissions().toList(),
                    false
                ),
                FeatureItem.LocalServiceItem(
                    R.drawable.ic_location_service,
                    R.string.location_service_title,
                    R.string.location_service_desc,
                    false
                )
            )
        )
    /**
     * State of the system Bluetooth switch. It is not one of the items, but getHasAllPermission
     * and hasAllPermission also require it.
     */
    private val _bleSystemEnable = MutableStateFlow(false)
    val beanItems: StateFlow<List<FeatureItem>>
        get() = _beanItems
    val bleSystemEnable: StateFlow<Boolean>
        get() = _bleSystemEnable

    var hasAutoShowDialog = false

    /**
     * Rebuilds every item with a fresh checked flag. Location service is read from the system
     * setting, and the two permission items are checked against their own permission lists.
     * Neither when has an else branch, so a new FeatureItem subtype needs a branch in both.
     * MutableStateFlow compares by equals, so collectors are notified only when a flag actually
     * changes.
     */
    private fun checkPermission(activity: AppCompatActivity) {
        val updateItems = beanItems.value.map { item ->
            val checked = when (item) {
                is FeatureItem.LocalServiceItem -> {
                    LocationUtils.isLocationEnabled2(AppBuildInfo.application)
                }

                is FeatureItem.NearDeviceItem -> {
                    PermissionUtils.hasPermissions(activity, *item.permissions.toTypedArray())
                }

                is FeatureItem.GetLocalItem -> {
                    PermissionUtils.hasPermissions(activity, *item.permissions.toTypedArray())
                }
            }
            when (item) {
                is FeatureItem.LocalServiceItem -> item.copy(checked = checked)
                is FeatureItem.NearDeviceItem -> item.copy(checked = checked)
                is FeatureItem.GetLocalItem -> item.copy(checked = checked)
            }
        }
        _beanItems.value = updateItems
        _bleSystemEnable.value = activity.isBluetoothEnabled()
    }

    /**
     * Checks once right away, then every 0.5 s until cancelled, so changes made in system settings
     * show up without any callback. Any earlier loop is cancelled first so only one runs. The loop
     * keeps a reference to the activity until stopCheckPermission is called or viewModelScope is
     * cleared.
     */
    fun autoRefreshPermissionInfo(activity: AppCompatActivity) {
        checkPermission(activity)
        checkPermissionJob?.cancel()
        checkPermissionJob = viewModelScope.launch {
            while (isActive) {
                delay(0.5.seconds)
                checkPermission(activity)
            }
        }
    }

    /**
     * 检查是否有所有权限
     */
    fun beanItemsHasAllPermission(): Boolean {
        // Ignores the Bluetooth switch; hasAllPermission adds it.
        return beanItems.value.all { it.checked }
    }

    fun getHasAllPermission(): Flow<Boolean> {
        // Re-emits whenever either flow changes. It is true only when all three items are checked
        // and Bluetooth is on.
        return combine(beanItems, bleSystemEnable) { items, bleEnable ->
            items.all { it.checked } && bleEnable
        }
    }

    /**
     * 获取最佳的添加设备类型
     */
    fun getBestAddType(
        deviceId: String,
        deviceType: String,
        region: String,
        resultCallback: (devConnectInfo: DevConnectInfo?) -> Unit
    ) {
        // The lookup goes ahead only for ids the checker reports as outside the uint32 range. Any
        // other id gets null at once, with no request.
        if (!Uint32Checker.isOutOfUint32Range(deviceId)) {
            resultCallback(null)
            return
        }
        // Uses the registered account manager, or the YOSEE instance when the API or its manager
        // is missing.
        val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        val accountMgr = accountMgrApi?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.getDevConnectInfo(
            deviceId,
            deviceType,
            region,
            BestAddTypeCallback(resultCallback)
        )
    }

    /**
     * 二维码的添加方式
     */
    fun getSaAddMode(saHttpType: Int? = null, discoveryType: Int? = null): String {
        // discoveryType 6 wins over any saHttpType. When nothing matches, including both arguments
        // being null, the plain scan label is returned.
        if (discoveryType != null && 6 == discoveryType) {
            return "蓝牙弹窗" //二维码为蓝牙弹窗
        }

        if (saHttpType != null && 1 == saHttpType) {
            return "4G添加"
        }

        if (saHttpType != null && 0 == saHttpType) {
            return "WiFi添加"
        }
        return "扫一扫" // 普通方式
    }

    /**
     * 获得T设备的Token
     */
    fun getTDeviceToken(shareToken: String) {
        val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        val accountMgr = accountMgrApi?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        // Posts either a ScanShareQRCode or the parsed error code to the same LiveData, so
        // observers must check the value's type. postValue lets these callbacks run off the main
        // thread.
        accountMgr.httpService.scanShareQrcode(
            shareToken,
            "",
            object : SubscriberListener {
                override fun onStart() {
                }

                override fun onSuccess(json: JsonObject) {
                    val resultBean = GsonKit.fromJson(json.toString(), ScanShareQRCode::class.java)
                    tDeviceShareEvent.postValue(resultBean)
                }

                override fun onFail(throwable: Throwable) {
                    val errorCode = HttpErrorParser.parseErrorCode(throwable)
                    tDeviceShareEvent.postValue(errorCode)
                }
            }
        )
    }

    fun hasAllPermission(): Boolean {
        // Snapshot form of getHasAllPermission: all three items plus the Bluetooth switch.
        return beanItemsHasAllPermission() && bleSystemEnable.value
    }

    /**
     * 扫描局域网内的设备
     * @param listener 回调
     */
    fun queryLocalNetDev(listener: (List<DeviceInfo>) -> Unit) {
        // Uses a fresh list on each call so separate searches don't mix. LocalDevSearchCallback
        // fills it and reports it.
        val result = ArrayList<DeviceInfo>()
        DevNetConfigMgr.searchLanDevs(LocalDevSearchCallback(result, listener))
    }

    /**
     * 查询购买地址
     * @param iccId iccid
     * @param purchaseUrlListener 回调
     */
    fun queryPurchaseUrl(iccId: String, purchaseUrlListener: (String?) -> Unit) {
        val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        val accountMgr = accountMgrApi?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.queryPurchaseUrl(iccId, PurchaseUrlCallback(purchaseUrlListener))
    }

    /**
     * 释放蓝牙配网
     */
    fun releaseBleConfig() {
        // Same as stopScan, then also calls GwBleManager.release().
        scanJob?.cancel()
        scanJob = null
        GwBleManager.stopScan()
        GwBleManager.release()
    }

    /**
     * 开始扫描蓝牙信号
     * 循环扫描，每轮扫描30秒后停止再重新开始
     */
    fun startScan(activity: AppCompatActivity) {
        Logger2.info(TAG, "startScan ble")
        val permissions = getBlePermissions()
        // Without BLE permissions nothing starts, and any scan job already running is left alone.
        if (!PermissionUtils.hasPermissions(activity, *permissions)) {
            Logger2.info(TAG, "startScan fail:no permission")
            return
        }
        // Cancels the previous loop so that two loops never toggle the scanner at the same time.
        scanJob?.cancel()
        scanJob = viewModelScope.launch {
            while (isActive) {
                GwBleManager.startScan()
                Logger2.info(
                    TAG,
                    "开始扫描"
                )
                // Each round scans for 30 s, stops, and restarts at once. Cancelling during this
                // delay skips the stopScan below, which is why stopScan and releaseBleConfig call
                // GwBleManager.stopScan themselves.
                delay(30.seconds)
                Logger2.info(
                    TAG,
                    "结束扫描"
                )
                GwBleManager.stopScan()
            }
        }
    }

    fun stopCheckPermission() {
        checkPermissionJob?.cancel()
        checkPermissionJob = null
    }

    /**
     * 停止扫描蓝牙信号
     */
    fun stopScan() {
        Logger2.info(TAG, "stopScan ble")
        scanJob?.cancel()
        scanJob = null
        GwBleManager.stopScan()
    }

    /**
     * Outcome kinds of verifyQRCodeResult. TRAFFIC_CHARGE carries the ICCID, and REPEAT_SCAN
     * always carries an empty result.
     */
    enum class QRCodeVerifyMode {
        SHARE, CONFIG_NET, PC_LOGIN, TRAFFIC_CHARGE, ERROR_DATA, REPEAT_SCAN
    }

    data class QRCodeVerifyResult(
        val mode: QRCodeVerifyMode,
        val result: String
    )

    /**
     * Sorts one scan's barcodes, treating each map key as the decoded text. For each kind it takes
     * the first matching key. Share and PC-login detection need IGuestShareDevApi; without it
     * neither kind ever matches. For example, {"89860012345678": CODE_128} gives TRAFFIC_CHARGE
     * with that text in either mode.
     */
    fun verifyQRCodeResult(
        scanResult: Map<String, Barcode>,
        isConfigNet: Boolean = false
    ): QRCodeVerifyResult {
        Logger2.info(TAG, "verifyQRCodeResult scanResult:${scanResult.entries}")
        val keys = scanResult.keys.toList()
        /**
         * An entry counts as an ICCID only if it is a CODE_128 barcode whose text is all digits
         * and starts with the prefix. "8986001234" qualifies; "AB89", or a QR code with the same
         * digits, does not.
         */
        val iccid = scanResult.entries.firstOrNull {
            it.value.format == Barcode.FORMAT_CODE_128
                    && it.key.isDigitsOnly()
                    && it.key.startsWith(ICCID_PREFIX)
        }?.key

        // 配网的结果
        val configNetResult = keys.firstOrNull { str ->
            QRcodeScanNetworkMode(str).isNetworkModeQRcode()
        }

        // 分享的结果
        val shareResult = keys.firstOrNull { str ->
            ServiceLocator
                .getInstance()
                .getApi(IGuestShareDevApi::class.java)
                ?.analyzeUrl(str)
                ?.isShareUrl() == true
        }

        // 电脑登录的结果
        val pcLoginResult = keys.firstOrNull { str ->
            ServiceLocator
                .getInstance()
                .getApi(IGuestShareDevApi::class.java)
                ?.analyzeUrl(str)
                ?.isPcLoginUrl() == true
        }

        // 检测顺序：配网 > 分享 > 电脑登录 > 流量卡
        return if (isConfigNet) {
            when {
                // Config-net mode accepts only an ICCID. Every other code, even a valid config-net
                // or share QR code, gives ERROR_DATA with an empty result.
                !iccid.isNullOrEmpty() -> {
                    QRCodeVerifyResult(QRCodeVerifyMode.TRAFFIC_CHARGE, iccid)
                }

                else -> QRCodeVerifyResult(QRCodeVerifyMode.ERROR_DATA, "")
            }
        } else {
            when {
                !configNetResult.isNullOrEmpty() -> {
                    QRCodeVerifyResult(QRCodeVerifyMode.CONFIG_NET, configNetResult)
                }

                !shareResult.isNullOrEmpty() -> {
                    QRCodeVerifyResult(QRCodeVerifyMode.SHARE, shareResult)
                }

                !pcLoginResult.isNullOrEmpty() -> {
                    QRCodeVerifyResult(QRCodeVerifyMode.PC_LOGIN, pcLoginResult)
                }

                !iccid.isNullOrEmpty() -> {
                    QRCodeVerifyResult(QRCodeVerifyMode.TRAFFIC_CHARGE, iccid)
                }

                else -> {
                    // 一个二维码重复扫描
                    if (scanResult.size == 1 && scanResult.values.any { it.format == Barcode.FORMAT_CODE_128 }) {
                        // Reached when a single CODE_128 barcode matched no kind, for example one
                        // that is not all digits.
                        QRCodeVerifyResult(QRCodeVerifyMode.REPEAT_SCAN, "")
                    } else {
                        // Reports one unmatched text picked at random. keys must not be empty
                        // here, because Random.nextInt(0) throws IllegalArgumentException.
                        val random = Random.nextInt(keys.size)
                        QRCodeVerifyResult(QRCodeVerifyMode.ERROR_DATA, keys[random])
                    }
                }
            }
        }
    }
}
