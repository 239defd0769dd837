/*
 * Drives Bluetooth pairing with a gateway device: scanning, connecting, fetching a key from the
 * backend and handing it to the device for authentication. scanAndConnectBle looks for one target
 * device, stores it in GwBleDeviceManager and calls connectBle, while scanAllGwDevice only reports
 * scan batches to its caller. connectBle and reportConnectMethod read the device stored in
 * GwBleDeviceManager, so it must be set first. Progress reaches the UI through connectStateLD as
 * (code, message) pairs. isConnecting and connectRetryCount are shared by the scan and connect
 * paths; they block overlapping connects and allow a single retry.
 */
package com.landalia.compo_impl_confignet.ui.connectble

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.extractDigitsFromName
import com.landalia.compo_impl_confignet.status.isNameMatch
import com.landalia.compo_impl_confignet.utils.GwBleDeviceHolder
import com.landalia.contact.DevLinkType
import com.landalia.global.constants.HelpIssueType
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpsaas.blebind.api.BleBindManager
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthResponse
import com.prinodex.kmpsaas.blebind.model.unified.BleSetLinkTypeRequest
import com.prinodex.kmpsaas.blebind.model.x.response.FourGStatus
import app.device2.HttpErrorParser
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.account7.PluginApiCheck
import app.componentlocator.ServiceLocator
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds

class ConnectBleVM : ABaseVM() {
    companion object {
        private const val TAG = "ConnectBleVM"
        /**
         * The negative codes report key steps. They sit beside the literals posted below: 100
         * means connected with the key send started, and 101 means a connect, rescan or link-type
         * failure.
         */
        const val SEND_TAN_KEY_SUCCESS: Int = -1
        const val SEND_TAN_KEY_FAILED: Int = -2
        const val GET_TAK_KEY_FAILED: Int = -3
    }

    private val connectBleRepo = ConnectBleRepo()
    /**
     * postValue delivers on the main thread, and if several values are posted before it runs, only
     * the last one arrives. An early GET_TAK_KEY_FAILED from getConfigTanKey can therefore be
     * replaced by the one connectBle posts.
     */
    val connectStateLD = MutableLiveData<Pair<Int, String?>>()

    /**
     * Set at the start of connectBle. It is cleared on failure paths and by scanAllGwDevice, and
     * it stays true after a successful auth.
     */
    private var isConnecting = false
    /**
     * Counts connectBle calls made with rescan. Once it is above zero, both rescan connects and
     * scanAllGwDevice are refused, so only one retry is possible.
     */
    var connectRetryCount = 0
        private set

    /**
     * Returns (tanKey, randNum) for the stored device. Nulls mean failure; a missing device or an
     * exception also posts GET_TAK_KEY_FAILED, while a null response or keyValue returns nulls
     * silently. A null or empty device id returns two empty strings, which are non-null and so
     * pass connectBle's key check.
     */
    private suspend fun getConfigTanKey(): Pair<String?, String?> {
        val gwDevice = GwBleDeviceManager.connectedDevice
        if (gwDevice == null) {
            Logger2.info("ConnectBleVM","获取蓝牙加解密的秘钥失败: 设备信息null")
            connectStateLD.postValue(GET_TAK_KEY_FAILED to "device=null")
            return Pair(null, null)
        }
        try {
            val devId = GwBleDeviceManager.getDeviceId()
            Logger2.info("ConnectBleVM", "devId：$devId")
            if (devId.isNullOrEmpty()) {
                return Pair("", "")
            }
            val keyResponse = connectBleRepo.getConfigTanKey(devId)
            val keyValue = keyResponse?.keyValue
            return Pair(keyValue?.tanKey, keyValue?.randNum)
        } catch (e: Exception) {
            Logger2.error("ConnectBleVM","获取蓝牙加解密的秘钥失败: ${e.message}")
            connectStateLD.postValue(GET_TAK_KEY_FAILED to HttpErrorParser.parseErrorCode(e))
            return Pair(null, null)
        }
    }

    /**
     * Connects to the device stored in GwBleDeviceManager and then starts authentication. With
     * rescan true the call is a retry and is allowed only while connectRetryCount is 0. Each early
     * exit clears isConnecting and posts 101.
     */
    fun connectBle(
        onAuthListener: (BleAuthResponse?) -> Unit,
        rescan: Boolean = false
    ) {
        if (isConnecting) {
            Logger2.info(TAG, "connectBle 正在连接中，忽略重复调用")
            return
        }

        isConnecting = true

        val gwDevice = GwBleDeviceManager.connectedDevice
        if (gwDevice == null) {
            Logger2.error(TAG, "connectBle failed: device not found")
            isConnecting = false
            connectStateLD.postValue(101 to "Device not found")
            return
        }

        // 控制连接重试次数
        if (rescan && connectRetryCount > 0) {
            Logger2.info(TAG, "重试过了，不能再重连")
            isConnecting = false
            connectStateLD.postValue(101 to "reject reconnect")
            return
        }

        Logger2.info(TAG, "是否重试连接：$rescan")
        if (rescan) {
            connectRetryCount++
        }
        Logger2.info(TAG, "开始连接蓝牙设备")

        viewModelScope.launch {
            // 并行获取密钥和连接蓝牙
            val keyDeferred = async { getConfigTanKey() }
            val connectDeferred = async { connectBleRepo.connect(gwDevice) }

            val (tanKey, ranNumber) = keyDeferred.await()
            val error = connectDeferred.await()

            if (error != null) {
                Logger2.error(TAG, "连接设备失败: ${error.message}，设备信息：$gwDevice")
                isConnecting = false
                connectStateLD.postValue(101 to error.message)
                return@launch
            }

            if (tanKey == null || ranNumber == null) {
                isConnecting = false
                connectStateLD.postValue(GET_TAK_KEY_FAILED to "")
                return@launch
            }
            // sendTanKeyToDev launches its own coroutine, so 100 is posted at once and the auth
            // outcome (-1 or -2) follows later.
            sendTanKeyToDev(gwDevice, tanKey, ranNumber, onAuthListener)
            connectStateLD.postValue(100 to "")
        }
    }

    // 指定设备扫描流程，用于需要连接的特定设备
    fun scanAndConnectBle(
        configNetEntity: ConfigNetEntity,
        onAuthListener: (BleAuthResponse?) -> Unit,
        noDeviceListener: () -> Unit
    ) {
        LiveEventBus.get<Boolean>("key_scan_qr_code_scan_ble").post(false)
        Logger2.info(TAG, "开始扫描设备，设备id：${configNetEntity.mDeviceId}")
        viewModelScope.launch {
            var deviceFound = false
            try {
                GwBleManager.startScan()
                withTimeout(20.seconds) {
                    GwBleManager.scanResults.collect { devices ->
                        val pluginApi =
                            ServiceLocator.getInstance().getService(IPluginApi::class.java)
                        for (gwBleDevice in devices) {
                            val deviceId = gwBleDevice.deviceId ?: ""
                            // When this check passes, only an exact, non-empty device id match
                            // counts, and every other device is skipped.
                            if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                                if (!configNetEntity.mDeviceId.isNullOrEmpty() && configNetEntity.mDeviceId == deviceId) {
                                    Logger2.info(TAG, "扫描到设备")
                                    // 扫描到设备，停止扫描
                                    deviceFound = true
                                    GwBleDeviceManager.setConnectedDevice(gwBleDevice)
                                    GwBleManager.stopScan()
                                    connectBle(onAuthListener)
                                    // This ends only the current batch's lambda. Collecting goes
                                    // on until the 20-second timeout, and a later match calls
                                    // connectBle again, which returns early while isConnecting is
                                    // set.
                                    return@collect
                                }
                                continue
                            }
                            // 设备id为空时按名称中的数字匹配
                            val foundTarget = if (deviceId.isNotEmpty()) {
                                configNetEntity.mDeviceId == deviceId
                            } else {
                                val devName = gwBleDevice.extractDigitsFromName()
                                isNameMatch(configNetEntity.mDeviceId, devName)
                                        || isNameMatch(configNetEntity.mDevSN, devName)
                            }
                            Logger2.info(TAG, "gwBleDevice_$gwBleDevice, mDeviceId_${configNetEntity.mDeviceId}, mDevSN_${configNetEntity.mDevSN}")
                            if (foundTarget) {
                                // 扫描到设备，停止扫描
                                deviceFound = true
                                GwBleDeviceManager.setConnectedDevice(gwBleDevice)
                                GwBleManager.stopScan()
                                connectBle(onAuthListener)
                                return@collect
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The timeout lands here too, because TimeoutCancellationException is an
                // Exception. noDeviceListener runs only if nothing matched.
                if (!deviceFound) {
                    noDeviceListener.invoke()
                }
                Logger2.error(TAG, "扫描失败：${e.stackTraceToString()}")
            } finally {
                // Runs on every exit, including timeout and viewModelScope cancellation.
                GwBleManager.stopScan()
            }
        }
    }

    // 所有设备扫描流程，用于扫描当前可配网络设备
    fun scanAllGwDevice(onScanResult: (List<GwBleDevice>) -> Unit, onTimeout: () -> Unit) {
        scanJob?.cancel()
        isConnecting = false
        GwBleDeviceHolder.clearGwDevices()
        LiveEventBus.get<Boolean>("key_scan_qr_code_scan_ble").post(false)

        // 控制连接重试次数
        if (connectRetryCount > 0) {
            // By this point the earlier scan is cancelled and the cache is cleared, so a refusal
            // leaves nothing scanning.
            Logger2.info(TAG, "重试过了，不能再扫描重连")
            connectStateLD.postValue(101 to "reject rescan")
            return
        }
        Logger2.info(TAG, "开始重试扫描")

        // Started only once it is held in scanJob: on the main thread the first batch can come at
        // once (the scanner already holds devices), and its cancelScan must end this job.
        scanJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                GwBleManager.startScan()
                withTimeout(20.seconds) {
                    GwBleManager.scanResults.collect {
                        if (!isActive) {
                            return@collect
                        }
                        onScanResult.invoke(it)
                        if (it.isNotEmpty()) {
                            // cancelScan cancels this very job. The CancellationException branch
                            // below then absorbs it, so onTimeout is not called.
                            cancelScan()
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                onTimeout.invoke()
            } catch (e: CancellationException) {
                Logger2.info(TAG, "取消扫描异常不处理")
            } catch (e: Exception) {
                Logger2.info(TAG, "重试扫描异常：${e.stackTraceToString()}")
                onTimeout.invoke()
            } finally {
                GwBleManager.stopScan()
            }
        }
        scanJob?.start()

    }

    /**
     * Holds only scanAllGwDevice's coroutine. scanAndConnectBle's coroutine is not stored, so
     * cancelScan calls stopScan for it but does not cancel it.
     */
    private var scanJob: Job? = null

    /**
     * Can run from inside the scan job itself, as scanAllGwDevice does when a non-empty batch
     * arrives.
     */
    fun cancelScan() {
        scanJob?.cancel()
        scanJob = null
        GwBleManager.stopScan()
    }

    /**
     * Sends the backend key and random number to the device. On success the response goes to
     * onAuthListener before -1 is posted, and isConnecting stays set. On failure isConnecting is
     * cleared and -2 is posted, so connectBle can run again.
     */
    fun sendTanKeyToDev(device: GwBleDevice,
                        tankey: String,
                        randNum: String,
                        onAuthListener: (BleAuthResponse?) -> Unit
    ) {
        viewModelScope.launch {
            Logger2.info(TAG, "发送秘钥给设备")
            val secretResult = connectBleRepo.authenticate(device, tankey, randNum)
            if (secretResult.isSuccess) {
                Logger2.info(TAG, "发送秘钥给设备 success")
                onAuthListener(secretResult.getOrNull())
                connectStateLD.postValue(SEND_TAN_KEY_SUCCESS to "")
            } else {
                Logger2.error(TAG, "发送秘钥给设备 failed: ${secretResult.exceptionOrNull()?.message}")
                isConnecting = false
                connectStateLD.postValue(SEND_TAN_KEY_FAILED to "")
            }
        }
    }

    fun showErrorIssueIfContains(activity: Activity, content: String?) {
        // This helper and the next do nothing when ServiceLocator returns null for
        // IBackstageTaskApi.
        val apiService = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        apiService?.createOrShowErrorIssueWindow(
            activity,
            HelpIssueType.ISSUE_CONFIG_NET,
            content
        )
    }

    fun hideErrorIssueIfContains() {
        val apiService = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)
        apiService?.dismissOrHideErrorIssueWindow()
    }

    /**
     * Tells the stored device which link type to use. The lambda receives 4G status responses and
     * forwards successful ones on the "event_key_fourg_status" bus. The returned result passes
     * resetCode to onSuccess, or "" when it is absent, and a failure posts 101 with the exception
     * message. Without a stored device it only logs and returns.
     */
    fun reportConnectMethod(devLinkType: DevLinkType, onSuccess: (resetCode: String) -> Unit) {
        Logger2.info(TAG, "开始设置连接类型：$devLinkType, 获取resetCode")
        val gwDevice = GwBleDeviceManager.connectedDevice
        if (gwDevice == null) {
            Logger2.error(TAG, "reportConnectMethod device not found")
            return
        }
        viewModelScope.launch {
            val request = BleSetLinkTypeRequest(devLinkType.type)
            val result = BleBindManager.setLinkType(gwDevice, request) { re ->
                if (re is GWResult.Success) {
                    LiveEventBus.get<FourGStatus>("event_key_fourg_status").post(re.value)
                }
                if (re is GWResult.Failure) {
                    Logger2.error(TAG, "4G状态响应异常: ${re.exception.stackTraceToString()}")
                }
            }
            if (result is GWResult.Success) {
                onSuccess.invoke(result.value.resetCode ?: "")
                Logger2.info(TAG, "reportConnectMethod success")
            }
            if (result is GWResult.Failure) {
                val digit = result.exception
                connectStateLD.postValue(101 to digit.message)
                Logger2.error(TAG, "reportConnectMethod failed: ${digit.message}")
            }
        }
    }
}
