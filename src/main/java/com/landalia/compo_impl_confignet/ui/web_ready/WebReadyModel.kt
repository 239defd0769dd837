/*
 * Drives the ready page of device network setup and converts between ConfigNetEntity and
 * ConfigNetData in both directions. A repeating timer polls the device's online status once a
 * second until a reply reports status 1. The other calls fetch a config-net token, agent config, a
 * best add type, or report the prepare page, and each result goes back through a lambda. The
 * countDownTimer field is the only state the polling steps share, so each timerToQueryDevOnLine
 * call should end with cancelTimer, either from the listener's success path or from the page
 * itself.
 */
package com.landalia.compo_impl_confignet.ui.web_ready

import android.os.CountDownTimer
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import com.google.gson.JsonObject
import com.gw.player.entity.ErrorInfo
import com.landalia.api_webview.entity.ConfigNetData
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.DevConnectInfo
import com.landalia.compo_impl_confignet.entity.QRcodeScanNetworkMode
import com.landalia.compo_impl_confignet.entity.http.AgentConfig
import com.landalia.compo_impl_confignet.entity.http.AgentConfigData
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.kits.is4GDevice
import com.landalia.compo_impl_confignet.kits.is4GWifiDev
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.compo_impl_confignet.status.extractDigitsFromName
import com.landalia.compo_impl_confignet.utils.queryConfigNetToken
import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.component_modules.api_plugin.IPluginApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger2

class WebReadyModel : ABaseVM() {
    companion object {
        private const val TAG = "WebReadyModel"
    }

    /**
     * Holds the poller that is currently active. A reply only counts while this field still refers
     * to the timer that sent the query, so clearing or replacing the field discards replies that
     * are still pending.
     */
    private var countDownTimer: CountDownTimer? = null

    private var configNetData: ConfigNetData? = null

    /**
     * Returns the ConfigNetData already held by the entity. If there is none, it builds one from
     * the plugin's device info. The result is null when the plugin API or the device info is
     * missing, or when anything in the build throws.
     */
    fun transformToConfigNetData(configNetEntity: ConfigNetEntity): ConfigNetData? {
        Logger2.info(TAG, "transformToConfigNetData: $configNetEntity")
        val netData = configNetEntity.configNetData
        if (netData != null) return netData

        return try {
            val pluginEntity =
                ServiceLocator.getInstance().getApi(IPluginApi::class.java)
                    ?.getDevInfoByID(configNetEntity.mDeviceId)
            Logger2.info(TAG, "pluginEntity: $pluginEntity")
            val mBleDevice = GwBleDeviceManager.connectedDevice
            // cid is null when no BLE device is connected, and it is passed to the constructor as
            // null.
            val cid = mBleDevice?.extractDigitsFromName()
            // The arguments are positional, so their order must match ConfigNetData's constructor.
            pluginEntity?.let { entity ->
                ConfigNetData(
                    entity.readyUrl,
                    entity.productModule,
                    entity.supportLinkTypes,
                    entity.sn,
                    configNetEntity.mDeviceId,
                    "",
                    "",
                    configNetEntity.addPath,
                    cid,
                    configNetEntity.devType,
                )
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "transformToConfigNetData error: ${e.message}")
            null
        }
    }

    fun timerToQueryDevOnLine(onLineListener: (Boolean) -> Unit) {
        // The timer lasts Int.MAX_VALUE ms, which is 2147483647 ms or about 24.8 days, and ticks
        // every 1000 ms, so in practice only cancellation stops it.
        countDownTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Every tick starts a new query without waiting for earlier ones. Several queries
                // can therefore be in flight, and only the first qualifying reply gets through.
                queryDeviceOnLine {
                    // Replies that arrive after polling stopped are ignored.
                    if (countDownTimer !== this) return@queryDeviceOnLine
                    onLineListener.invoke(true)
                    // Cancelling also sets the field to null, so later replies fail the identity
                    // check above and the listener gets true only once.
                    cancelTimer()
                }
            }

            override fun onFinish() {
                // This runs only if the full duration elapses. Cancelling stops the timer, so
                // after cancelTimer the listener is never told false.
                onLineListener.invoke(false)
            }
        }.start()
    }

    /**
     * Can be called when no timer exists. It stops the ticks and drops the reference in that
     * order.
     */
    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun queryDeviceOnLine(callback: () -> Unit) {
        DevOnlineStatusMgr.queryDevOnlineStatus(NetConfigCallback(callback))
    }

    /**
     * Reports only an online reply. Every other outcome is ignored, and the next timer tick simply
     * queries again.
     */
    private class NetConfigCallback(private val callback: () -> Unit) : IIoTCallback<NetConfigResult> {
        override fun onSuccess(result: NetConfigResult) {
            // Any status other than 1 leaves the callback uncalled.
            if (1 == result.status) {
                callback.invoke()
            }
        }

        override fun onError(info: ErrorInfo?) {
        }

        override fun onStart() {
        }

    }

    fun getConfigNetToken(deviceId: String, enterType: String?, tokenCallback: ((String?) -> Unit)?) {
        // The callback gets the token even when it is null or empty. Only a non-empty token is
        // pushed to DevOnlineStatusMgr first.
        queryConfigNetToken(deviceId, enterType) { result, errorCode ->
            val token = result?.token
            if (!token.isNullOrEmpty()) {
                DevOnlineStatusMgr.updateNetConfigToken(token)
            }
            tokenCallback?.invoke(token)
        }
    }

    fun queryAgentConfig(deviceId: String, listener: (AgentConfigData?) -> Unit) {
        // If the locator, account manager or HTTP service is missing, flow is null, nothing is
        // collected and the listener is never called.
        val flow =
            ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.queryAgentConfig(deviceId)
        // MainScope runs the collection on the main dispatcher, so the listener runs on the main
        // thread.
        MainScope().launch {
            flow?.collect(AgentConfigFlowCollector(listener))
        }
    }

    private class AgentConfigFlowCollector(
        private val listener: (AgentConfigData?) -> Unit
    ) : FlowCollector<HttpAction<JsonObject>> {
        override suspend fun emit(value: HttpAction<JsonObject>) {
            handleAction(value)
        }

        private suspend fun handleAction(action: HttpAction<JsonObject>) {
            // A failure yields null, Loading emissions are ignored, and success parses the JSON
            // into AgentConfig and passes on its configData.
            when (action) {
                is HttpAction.Fail -> {
                    Logger2.info(TAG, "queryAgentConfig success: ${action.t.message}")
                    listener.invoke(null)
                }

                is HttpAction.Loading -> {}

                is HttpAction.Success -> {
                    Logger2.info(TAG, "queryAgentConfig success: ${action.data?.toString()}")
                    val agentConfig =
                        GsonKit.fromJson(action.data?.toString(), AgentConfig::class.java)
                    listener.invoke(agentConfig?.configData)
                }
            }
        }
    }

    fun uploadDeviceStartConfigNet(deviceId: String) {
        val flow = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.saveDevicePreparePageFlow(deviceId)
        MainScope().launch {
            // The response is only logged and nothing is reported to the caller.
            flow?.collect(UploadStartConfigNetFlowCollector)
        }
    }

    /**
     * A single stateless object is enough because it only logs, so every upload shares it.
     */
    private object UploadStartConfigNetFlowCollector : FlowCollector<HttpAction<JsonObject>> {
        override suspend fun emit(value: HttpAction<JsonObject>) {
            handleAction(value)
        }

        private suspend fun handleAction(action: HttpAction<JsonObject>) {
            when (action) {
                is HttpAction.Fail -> {
                    Logger2.info(TAG, "uploadDeviceStartConfigNet success: ${action.t.message}")
                }

                is HttpAction.Loading -> {}

                is HttpAction.Success -> {
                    Logger2.info(TAG, "uploadDeviceStartConfigNet success: ${action.data?.toString()}")
                }
            }
        }
    }

    private class BestAddTypeCallback(private val resultCallback: (DevConnectInfo?) -> Unit) : SubscriberListener {
        override fun onStart() {
        }

        override fun onSuccess(json: JsonObject) {
            Logger2.info(TAG, "getBestAddType onSuccess:$json")
            var devConnectInfo: DevConnectInfo? = null
            // Without a non-null "data" member the callback receives null.
            if (json.has("data") && !json.get("data").isJsonNull) {
                devConnectInfo = GsonUtils.fromJson(
                    json.get("data").asJsonObject.toString(),
                    DevConnectInfo::class.java
                )
            }
            resultCallback.invoke(devConnectInfo)

        }

        override fun onFail(throwable: Throwable) {
            // A failed request is reported the same way as a response without data, with null.
            resultCallback.invoke(null)
        }

    }

    fun getBestAddType(deviceId: String, deviceType: String, region: String, resultCallback: (DevConnectInfo?) -> Unit) {
        // A request is made only when isOutOfUint32Range is true for deviceId. Any other ID gets
        // null immediately, on the caller's thread.
        if (!Uint32Checker.isOutOfUint32Range(deviceId)) {
            resultCallback.invoke(null)
            return
        }
        // When the locator has no AccountMgrApi or account manager, the fixed instance from
        // AccountMgrInstance is used.
        val accountMgr = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.getHttpService()
            .getDevConnectInfo(deviceId, deviceType, region, BestAddTypeCallback(resultCallback))
    }

    // 保存从外面传进来的 configNet 数据
    fun saveConfigNetData(configNetData: ConfigNetData) {
        this.configNetData = configNetData
    }

    // Maps the preferred network mode to a config type
    private fun getConfigType(addType: Int): Int {
        // For example, a networkMode of 16 gives 5, 64 gives 3, 32768 gives 2 and 4 gives 1. Modes
        // 1, 2, 8 and 32, and any value not listed such as 128, give 0.
        val configType = when (addType) {
            1, 2 -> 0
            4 -> 1
            8 -> 0
            16 -> 5
            32 -> 0
            64 -> 3
            32768 -> 2
            else -> 0
        }
        return configType
    }

    fun transformToConfigNetEntity(configNetData: ConfigNetData): ConfigNetEntity {
        Logger2.info(TAG, "pluginConfigNext: $configNetData")
        val qrCodeMode = QRcodeScanNetworkMode()
        qrCodeMode.initAllSupportMode(configNetData.supportLinkTypes) // 设置所有的网络模式
        // The config type follows from whichever single mode QRcodeScanNetworkMode picks after
        // being given every supported link type.
        val configType = getConfigType(qrCodeMode.networkMode)
        return ConfigNetEntity().apply {
            this.configType = configType
            masterPwd = arrayOf("", "")
            visitorPwd = arrayOf("", "")
            this.configNetData = configNetData
            mDeviceId = configNetData.deviceId
            mDevSN = configNetData.sn
            // When the data has no addPath, 101 is used.
            addPath = configNetData.addPath ?: 101
            devType = configNetData.devType
            allSupportMode = qrCodeMode.supportNetMode
            val is4GWifiDev = qrCodeMode.supportNetMode.is4GWifiDev()
            Logger2.info(TAG, "is4GWifiDev:$is4GWifiDev, isFirst4G:${qrCodeMode.isFirstConfig4G}")
            this.is4GWifiDev = is4GWifiDev
            // A device that supports both 4G and Wi-Fi counts only as is4GWifiDev, so at most one
            // of the two flags is true.
            this.is4GDevice = is4GDevice(allSupportMode) && !is4GWifiDev
            // Builds a bitmask with one bit per supported band. A device with both bands gets both
            // bits, and a device with neither gets 0.
            var wifiChannel = 0
            if (qrCodeMode.support24Wifi()) {
                wifiChannel =
                    BitUtils.setBit(wifiChannel, ConfigNetEntity.WifiChannelBit.CHANNEL_2_4G.value, true)
            }
            if (qrCodeMode.support5Wifi()) {
                wifiChannel = BitUtils.setBit(wifiChannel, ConfigNetEntity.WifiChannelBit.CHANNEL_5G.value, true)
            }
            devSupportWifiChannel = wifiChannel
        }.also { Logger2.info(TAG, "configNetEntity: $it") }
    }
}
