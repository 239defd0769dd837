/*
 * Backs the Wi-Fi configuration screen: it builds the list of networks to choose from, fetches a
 * configuration token and sends network settings to the device over BLE. Networks come from two
 * sources, the device's own report (getDevWifiList or getBleDeviceWifiList) and the phone's scan.
 * getWifiList merges them, filters only the scanned ones with wifiIsValid, and removes repeated
 * SSIDs. Each phone scan also refreshes cachedLocalWifiList, which findWifiFromCache reads, so
 * lookups only see SSIDs from scans already taken. Results reach the UI through tokenEvent,
 * wifiSsid, the LiveEventBus config-result key and plain callbacks.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import android.app.Activity
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.choosewifi_dialog.WifiResult
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.WiFiFrequency
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.utils.queryConfigNetToken
import com.landalia.global.constants.HelpIssueType
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.lib_saas.utils.ApUtils2
import com.landalia.lib_utils.wifi.WiFiCapabilities
import com.landalia.lib_utils.wifi.WiFiEncryptType
import com.landalia.lib_utils.wifi.WifiQrCodeAnalysisUtils
import com.landalia.t_saas.bean.http.DeviceWifiListWithBand
import com.landalia.t_saas.message.PenetrateDualChannelManager
import com.landalia.t_saas.message.PenetrateErrorException
import com.landalia.t_saas.message.PenetrateTimeoutException
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.model.BleError
import com.prinodex.kmpsaas.blebind.api.BleBindManager
import com.prinodex.kmpsaas.blebind.model.common.WiFiInfo
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleNetConfigResultResponse
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device3.DeviceInfo2
import app.wifi.WiFiSecurityResolver
import app.wifi.WifiPanelHelper
import network.NetworkUtils
import logging.Logger2
import com.gw.lib_qrcode_google.QRCodeDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ConfigWifiVM : ABaseVM() {

    companion object {
        private const val BRAND_ONEPLUS = "ONEPLUS"
        private const val BRAND_OPPO = "OPPO"
        private const val BRAND_REALME = "REALME"
        private const val TAG = "ConfigWifiVM"
        /**
         * Keys of the map posted on tokenEvent: a successful token query carries KEY_CONFIG_TOKEN
         * and KEY_V_4G_CONFIG, a failed one only KEY_TOKEN_ERROR_CODE.
         */
        const val KEY_CONFIG_TOKEN = "key_config_token"
        const val KEY_TOKEN_ERROR_CODE = "key_token_error_code"
        const val KEY_V_4G_CONFIG = "key_v_4g_config"
    }

    /**
     * Gets a new map for each getNetToken call, posted with postValue so observers receive it on
     * the main thread. Observers tell success from failure by which keys are present.
     */
    val tokenEvent = MutableLiveData<Map<String, Any>>()

    /**
     * Holds the current Wi-Fi connection from netWorkChange, or null when there is none or its
     * SSID is null.
     */
    val wifiSsid = MutableLiveData<WifiInfo?>()

    // 缓存本地wifi的capabilities
    private val cachedLocalWifiList: MutableList<WifiResult> = arrayListOf()

    /**
     * The one live passthrough manager for the device Wi-Fi list request. It is replaced on each
     * getDevWifiList call and also receives data from onWifiModuleStatusReceived.
     */
    private var wifiModuleStatusManager: PenetrateDualChannelManager<DeviceWifiListWithBand>? = null

    /**
     * show5GDialog receives the bit flag computed by QueryFrequencyListener. If the account
     * manager or its HTTP service is unavailable, no request is made and show5GDialog is never
     * called.
     */
    fun queryDeviceFrequency(deviceId: String, show5GDialog: (Int) -> Unit) {
        //根据这个回调,好去判断是否需要显示5G
        val accountMgr = ServiceLocator.getInstance().getApi<AccountMgrApi>(AccountMgrApi::class.java)
            ?.getAccountMgr()
        accountMgr?.httpService?.queryDeviceFrequency(
            deviceId,
            QueryFrequencyListener(show5GDialog)
        )
    }

    /**
     * 是否是可手动配网手机品牌
     * @return true：是，false：否
     */
    fun manualApConfigBrand(): Boolean {
        //oppo、一加和realme可手动配网
        return when (DeviceInfo2.getDeviceBrand().uppercase()) {
            // The brand is uppercased first, so values such as "oppo" or "Realme" still match
            // these constants.
            BRAND_OPPO, BRAND_ONEPLUS, BRAND_REALME -> true
            else -> false
        }
    }

    /**
     * 缓存本地wifi信息
     */
    private fun updateLocalWifiCache(scanResults: List<ScanResult>) {
        // Entries are keyed by SSID. A known SSID has its capabilities, frequency and level
        // overwritten in place, so when one scan holds the same SSID on two bands, the later
        // result's values remain. Nothing is removed here, so SSIDs that go out of range stay
        // cached.
        scanResults.forEach {
            val wifiResult = scanResultToWifiResult(it)
            // Blank SSIDs are skipped because all lookups are by name.
            if (wifiResult.ssid.isNullOrEmpty()) {
                return@forEach
            }
            val existWifi = cachedLocalWifiList.find { wifi ->
                wifi.ssid == wifiResult.ssid
            }
            if (null == existWifi) {
                cachedLocalWifiList.add(wifiResult)
            } else {
                existWifi.capabilities = wifiResult.capabilities
                existWifi.frequency = wifiResult.frequency
                existWifi.level = wifiResult.level
            }
        }
        Logger2.info(TAG, "updateLocalWifiCache size:${cachedLocalWifiList.size}")
    }

    /**
     * 缓存查询wifi信息
     */
    fun findWifiFromCache(ssid: String?): WifiResult? {
        // Null or empty input returns null without searching; otherwise the first exact SSID match
        // from earlier scans is returned.
        if (TextUtils.isEmpty(ssid)) {
            return null
        }
        return cachedLocalWifiList.find {
            it.ssid == ssid
        }
    }

    /**
     * Copies only SSID, capabilities, level and frequency into a new WifiResult.
     */
    private fun scanResultToWifiResult(scanResult: ScanResult): WifiResult {
        return WifiResult().apply {
            ssid = scanResult.SSID
            capabilities = scanResult.capabilities
            level = scanResult.level
            frequency = scanResult.frequency
        }
    }

    /**
     * Only WEP, WPA3 and NONE are matched explicitly. Any other encInt value, including unknown
     * ones, maps to the WPA2 capabilities string.
     */
    private fun getCapabilitiesByEncrypt(encInt: Int): String {
        return when (encInt) {
            WiFiEncryptType.WEP.type -> {
                WiFiCapabilities.WEP.capabilities
            }
            WiFiEncryptType.WPA3.type -> {
                WiFiCapabilities.WPA3.capabilities
            }
            WiFiEncryptType.NONE.type -> {
                WiFiCapabilities.NONE.capabilities
            }
            else -> {
                WiFiCapabilities.WPA2.capabilities
            }
        }
    }

    /**
     * Builds a one-line log description of a scan result, or a fixed text when it is null.
     */
    fun appendWifiInfo(scanResult: ScanResult?): String {
        return scanResult?.let {
            StringBuilder().apply {
                append("SSID:${scanResult.SSID}")
                append(", capabilities:${scanResult.capabilities}")
                append(", level:${scanResult.level}")
                append(", frequency:${scanResult.frequency}")
            }.toString()
        } ?: "scanResult is null"
    }

    /*
     * 判断wifi是否可用于配网：ssid不为空、不是摄像机AP热点、频段和加密方式设备均支持
     */
    fun wifiIsValid(
        ssid: String?,
        frequency: WiFiFrequency,
        support5G: Boolean,
        encryptType: WiFiEncryptType,
        supportWpa3: Boolean
    ): Boolean {
        // Checks run in this order and the first failure logs its reason and returns false. For
        // example, an AP hotspot SSID on 5G is reported as AP Wi-Fi, not as a band mismatch.
        if (TextUtils.isEmpty(ssid)) {
            Logger2.error(TAG, "wifiIsValid ssid is empty")
            return false
        }
        // 摄像机wifi途中介质
        if (ApUtils2.isApWifi(ssid)) {
            Logger2.error(TAG, "wifiIsValid ssid is ap wifi:${ssid}")
            return false
        }
        //设备不支持5G, 但是查询到的WiFi是频段为5G的WiFi
        if (frequency == WiFiFrequency.FREQUENCY_5G && !support5G) {
            Logger2.error(TAG, "wifiIsValid frequency is 5g but not support:${ssid}")
            return false
        }
        //设备不支持WPA3, 但是查询到的WiFi是加密类型为WPA3的WiFi
        if (encryptType == WiFiEncryptType.WPA3 && !supportWpa3) {
            Logger2.error(TAG, "wifiIsValid encryptType is wpa3 but not support:${ssid}")
            return false
        }
        return true
    }

    /**
     * 获取当前手机上所有的wifi列表
     * @param shouldScanWifi 是否搜索手机上所有的wifi
     * @param deviceSupport5G 配网设备是否支持5G
     * @param deviceSupportWifi3 配网设备是否支持wpa3
     * @return 是否有wifi被过滤
     */
    private fun getLocalWifiList(
        shouldScanWifi: Boolean,
        resultList: MutableList<WifiResult>,
        deviceSupport5G: Boolean,
        deviceSupportWifi3: Boolean
    ): Boolean {
        // Becomes true once any scanned network not already in resultList fails wifiIsValid.
        // Networks already listed are never checked.
        var hasInvalidWifi = false
        if (shouldScanWifi) {
            // Any exception while reading or filtering scan results is caught below and only its
            // cause is logged. resultList and the returned flag keep whatever was reached before
            // the exception.
            try {
                val scanResults = WifiPanelHelper.getInstance().scanResults
                if (null != scanResults) {
                    //缓存本地所有的wifi信息
                    updateLocalWifiCache(scanResults)
                    // 过滤无效的wifi配网条件
                    for (scanResult in scanResults) {
                        val scanInfo = appendWifiInfo(scanResult)
                        // 遍历扫描到的wifi，和设备返回的wifi列表进行对比，找出设备返回的wifi列表中没有的wifi
                        val findWifi = resultList.find {
                            it.ssid == scanResult.SSID
                        }
                        Logger2.info(
                            TAG,
                            "findWifi: ${findWifi == null}, getLocalWifiList: scanResult = $scanInfo"
                        )
                        // resultList grows as the loop runs, so a second scan entry with the same
                        // SSID is skipped once the first was added; if the first failed
                        // validation, the second is still tried. Example: the device lists Home;
                        // the scan has Home, Guest on 5G and Guest on 2.4G, and support5G is
                        // false. Home is skipped, Guest 5G is rejected, Guest 2.4G is added, and
                        // the method returns true.
                        if (findWifi == null) {
                            //和设备返回wifi列表对比后，过滤添加到列表中
                            val wifiResult = scanResultToWifiResult(scanResult)
                            // The band comes from the numeric frequency; anything NetworkUtils
                            // does not class as 5G is treated as 2.4G.
                            val wifiFrequency = if (NetworkUtils.is5GFrequency(wifiResult.frequency)) {
                                WiFiFrequency.FREQUENCY_5G
                            } else {
                                WiFiFrequency.FREQUENCY_2_4G
                            }
                            val ssid = wifiResult.ssid
                            // Encryption is resolved from the raw capabilities text so it can be
                            // compared with the device's WPA3 support.
                            val encryptType = WiFiSecurityResolver.resolveEncryptType(wifiResult.capabilities)
                            if (wifiIsValid(
                                    ssid,
                                    wifiFrequency,
                                    deviceSupport5G,
                                    encryptType,
                                    deviceSupportWifi3
                                )
                            ) {
                                resultList.add(wifiResult)
                            } else {
                                Logger2.info(TAG, "wifiIsValid false, wifiResult = ${scanInfo}")
                                hasInvalidWifi = true
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "showChooseWifiDialog exception:${e.cause}")
            }
        }
        return hasInvalidWifi
    }

    /**
     * 将设备返回的wifi列表转换为列表，并添加手机本地获取的wifi列表
     * @param deviceWifiList 设备返回的wifi列表
     * @param shouldScanWifi 手机是否搜索所有wifi
     */
    fun getWifiList(
        deviceWifiList: List<WiFiInfo>,
        shouldScanWifi: Boolean,
        deviceSupport5G: Boolean,
        devicesSupportWifi3: Boolean
    ): Pair<Boolean, List<WifiResult>> {
        // Device-reported networks go in first, with capabilities mapped from encInt and signal
        // used as level. They skip wifiIsValid, and their frequency is not set here.
        val wifiResultList = arrayListOf<WifiResult>()
        if (deviceWifiList.isNotEmpty()) {
            deviceWifiList.forEach {
                wifiResultList.add(WifiResult().apply {
                    ssid = it.ssid
                    capabilities = getCapabilitiesByEncrypt(it.encInt)
                    level = it.signal
                })
            }
        }
        // 获取手机本地的wifi列表，添加到wifiResultList中
        var hasInvalidWifi = getLocalWifiList(
            shouldScanWifi,
            wifiResultList,
            deviceSupport5G,
            devicesSupportWifi3
        )
        // distinctBy keeps the first entry for each SSID. This removes repeats within the device
        // list, since phone scan entries were already skipped when their SSID was present.
        val distinctWifiList = wifiResultList.distinctBy {
            it.ssid
        }.toList()
        // The flag tells the caller that some phone-scanned networks were left out as unsupported.
        return hasInvalidWifi to distinctWifiList
    }

    fun getDevWifiList(deviceId: String, callback: ((DeviceWifiListWithBand?) -> Unit)?) {
        // Any earlier manager is closed and replaced, so onWifiModuleStatusReceived only feeds the
        // newest request.
        wifiModuleStatusManager?.close()
        wifiModuleStatusManager = PenetrateDualChannelManager(viewModelScope, 30_000L, 30_000L)
        // The first lambda sends the request through IDevIotPenetrateApi with the manager's
        // listener. The second receives the outcome, which may also come from passthrough data
        // handed over by onWifiModuleStatusReceived.
        wifiModuleStatusManager?.start(
            { listener ->
                ServiceLocator.getInstance().getApi(IDevIotPenetrateApi::class.java)?.getDevWifiList(deviceId, listener)
            },
            { result ->
                result.onSuccess {
                    Logger2.info(TAG, "getDevWifiList success: $it")
                    callback?.invoke(it)
                }
                // Timeout and error exceptions both reach callback as null; other exception types
                // are only logged.
                result.exceptionOrNull()?.let {
                    Logger2.error(TAG, "getDevWifiList failed: ${it.message}")
                    when (it) {
                        is PenetrateTimeoutException -> {
                            callback?.invoke(null)
                        }
                        is PenetrateErrorException -> {
                            Logger2.error(TAG, "getDevWifiList errorCode=${it.errorCode}")
                            callback?.invoke(null)
                        }
                    }
                }
            })
    }

    /**获取设备配网token
     * @param v4gConfig 是否v4g配网，随token一起回传
     * @param ssid 配网的wifi名称
     * @param configType 配网类型，为1时不传设备id
     */
    fun getNetToken(v4gConfig: Boolean, ssid: String?, configType: Int?) {
        // A configType of 1 sends no device ID; any other value, including null, uses the ID from
        // GwBleDeviceManager.
        val deviceId =
            if (configType != 1) GwBleDeviceManager.getDeviceId() else null
        val bleDevice = GwBleDeviceManager.connectedDevice
        Logger2.info(
            TAG,
            "获取配网token，configType=$configType, deviceId=$deviceId, bleDevice=$bleDevice"
        )
        val tokenResult = HashMap<String, Any>()
        // The callback gets either an entity or an error code, and each call of it posts one
        // result map.
        queryConfigNetToken(deviceId, ssid) { entity, errorCode ->
            if (null != entity) {
                // A null token becomes an empty string, both in the posted map and in
                // DevOnlineStatusMgr.
                tokenResult[KEY_CONFIG_TOKEN] = entity.token ?: ""
                tokenResult[KEY_V_4G_CONFIG] = v4gConfig
                tokenEvent.postValue(tokenResult)
                val token = entity.token ?: ""
                DevOnlineStatusMgr.updateNetConfigToken(token)
                Logger2.info(TAG, "获取配网token成功：$tokenResult")
            } else {
                tokenResult[KEY_TOKEN_ERROR_CODE] = errorCode
                tokenEvent.postValue(tokenResult)
                Logger2.error(TAG, "获取配网token失败：$tokenResult")
            }
        }
    }


    /**
     * Returns the integer "type" field of a JSON object. It returns null for empty input, a
     * non-object, a missing field or a non-numeric value, because parse errors are caught and
     * logged.
     */
    private fun getTypeFromJson(jsonString: String?): Int? {
        try {
            if (jsonString.isNullOrEmpty()) {
                return null
            }
            return JsonParser.parseString(jsonString).asJsonObject.get("type")?.asInt
        } catch (e: Exception) {
            Logger2.error(TAG, "getTypeFromJson error: ${e.message}")
            return null
        }
    }

    fun onWifiModuleStatusReceived(jsonData: String?) {
        Logger2.info(TAG, "onWifiModuleStatusReceived: $jsonData")
        // Only messages whose type is 40 are parsed as DeviceWifiListWithBand and passed to the
        // manager created in getDevWifiList. Other types are ignored, and if no manager exists yet
        // the data is dropped.
        when (getTypeFromJson(jsonData)) {
            40 -> {
                val wifiModuleStatus = GsonUtils.fromJson(jsonData, DeviceWifiListWithBand::class.java)
                wifiModuleStatusManager?.onPassthroughDataReceived(wifiModuleStatus)
            }
            else -> {

            }
        }
    }

    fun hideErrorIssueIfContains() {
        // Does nothing if the backstage task API is not registered.
        ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)?.dismissOrHideErrorIssueWindow()
    }

    fun showErrorIssueIfContains(activity: Activity, apkEncourageInfo: String?) {
        // Shows the help window with the config-net issue type and the given encouragement text,
        // if the backstage task API is registered.
        ServiceLocator.getInstance().getApi(IBackstageTaskApi::class.java)?.createOrShowErrorIssueWindow(
            activity,
            HelpIssueType.ISSUE_CONFIG_NET,
            apkEncourageInfo
        )
    }

    fun onGalleryResult(
        uri: Uri,
        listener: (wifiInfo: WifiQrCodeAnalysisUtils.QRCodeWifiInfo?) -> Unit
    ) {
        Logger2.debug(TAG, "onGalleryResult")
        try {
            // Decoding runs on the IO dispatcher in a MainScope that is not tied to this
            // ViewModel, and listener is called on the main thread. The outer catch only covers
            // starting the coroutine.
            MainScope().launch(Dispatchers.IO) {
                val resultMap = try {
                    QRCodeDecoder.decodeUri(AppBuildInfo.application, uri)
                } catch (e: Exception) {
                    Logger2.error(TAG, "onGalleryResult Exception:${e.message}")
                    launch(Dispatchers.Main) {
                        listener.invoke(null)
                    }
                    // Returning here ends the IO coroutine once null has been scheduled, so
                    // listener is invoked only once.
                    return@launch
                }
                var wifiInfo: WifiQrCodeAnalysisUtils.QRCodeWifiInfo? = null
                // Only the first entry with a non-blank trimmed key is parsed; an empty map or
                // all-blank keys leave wifiInfo null.
                for (entry in resultMap.entries) {
                    val key = entry.key.trim()
                    if (!TextUtils.isEmpty(key)) {
                        wifiInfo = WifiQrCodeAnalysisUtils.parseWifiQrCode(key)
                        Logger2.info(TAG, "QRCode wifi info parsed:${wifiInfo != null}")
                        break
                    }
                }
                launch(Dispatchers.Main) {
                    listener.invoke(wifiInfo)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onGalleryResult Exception:${e.message}")
            listener.invoke(null)
        }
    }

    fun netWorkChange() {
        val wifiInfo =
            NetworkUtils.getWifiInfo(AppBuildInfo.application)
        Logger2.info(TAG, "networkChange:${wifiInfo?.ssid}")
        // Observers get null both when there is no Wi-Fi info and when its SSID is null.
        if (null != wifiInfo && wifiInfo.ssid != null) {
            wifiSsid.postValue(wifiInfo)
        } else {
            wifiSsid.postValue(null)
        }
    }

    fun getBleDeviceWifiList(sendSuccess: (success: Boolean, List<WiFiInfo>) -> Unit) {
        val device = GwBleDeviceManager.connectedDevice
        // Without a BLE connection, the callback gets false and an empty list at once, on the
        // caller's thread. Otherwise the scan runs in viewModelScope and the callback fires when
        // it finishes.
        if (device == null) {
            Logger2.error(TAG, "getBleDeviceWifiList device not found")
            sendSuccess.invoke(false, emptyList())
            return
        }
        Logger2.info(TAG, "获取wifi列表")
        viewModelScope.launch {
            val result = BleBindManager.scanWiFi(device)
            when (result) {
                is GWResult.Success -> {
                    Logger2.info(TAG, "getWifiList success")
                    sendSuccess.invoke(true, result.value.list)
                }

                is GWResult.Failure -> {
                    Logger2.error(TAG, "getWifiList error:${result.exception.message}")
                    sendSuccess.invoke(false, emptyList())
                }
            }
        }
    }

    /**
     * Sends token, Wi-Fi and APN settings to the connected BLE device and posts the result on the
     * LiveEventBus key, where null means failure. callback may fire twice: true when the data has
     * been sent, then false if the call later fails.
     */
    fun sendBleConfigMsg(configNetEntity: ConfigNetEntity, callback: (success: Boolean) -> Unit) {
        val device = GwBleDeviceManager.connectedDevice ?: run {
            Logger2.error(TAG, "sendBleConfigMsg device not found")
            LiveEventBus.get<BleNetConfigResultResponse>("event_key_ble_net_config_result_response")
                .post(null)
            callback.invoke(false)
            return
        }
        viewModelScope.launch {
            try {
                val request = BleNetConfigRequest(
                    configNetEntity.token,
                    configNetEntity.wifiName ?: "",
                    configNetEntity.wifiPwd ?: "",
                    configNetEntity.wifiType,
                    configNetEntity.apnName,
                    configNetEntity.apnUserName,
                    configNetEntity.apnPassword,
                    configNetEntity.apnType,
                )
                // 请求中含wifi密码，只记录wifi名称
                Logger2.info(TAG, "开始配网：ssid=${configNetEntity.wifiName}")
                // The lambda runs once the data has been sent, before the final result, and passes
                // true to callback whatever its own flag says.
                val result = BleBindManager.configureNetwork(device, request) { success ->
                    Logger2.info(
                        TAG, "发送配网数据成功"
                    )
                    callback.invoke(true)
                }
                when (result) {
                    is GWResult.Success -> {
                        val resultResp = result.value
                        Logger2.info(
                            TAG, "配网响应：$resultResp"
                        )
                        LiveEventBus.get<BleNetConfigResultResponse>("event_key_ble_net_config_result_response")
                            .post(resultResp)
                    }

                    is GWResult.Failure -> {
                        val e = result.exception
                        // For a ConnectionError when isX is false, nothing is posted and callback
                        // is not called again. Every other failure posts null and reports false.
                        if (e is BleError.ConnectionError && !device.isX) {
                            Logger2.info(TAG, "V设备连接wifi时可能断开蓝牙，忽略")
                        } else {
                            LiveEventBus.get<BleNetConfigResultResponse>("event_key_ble_net_config_result_response")
                                .post(null)
                            Logger2.error(TAG, "配网失败:${e.stackTraceToString()}")
                            callback.invoke(false)
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions while building or sending the request are handled like a failure:
                // null is posted and callback gets false.
                LiveEventBus.get<BleNetConfigResultResponse>("event_key_ble_net_config_result_response")
                    .post(null)
                Logger2.error(TAG, "配网失败 parse error:${e.message}")
                callback.invoke(false)
            }
        }
    }
}
