/*
 * Switches a device between Wi-Fi and 4G configuration types through a dual-channel penetrate
 * exchange and reports the outcome. sendConfigDataAndChangeType builds a fresh
 * PenetrateDualChannelManager on viewModelScope and sends the request through IDevIotPenetrateApi.
 * Passthrough data reaches that manager through onWifiModuleStatusReceived. On a successful reply
 * it reports the new type to the account HTTP service and saves the Wi-Fi details from
 * configNetEntity. Results are posted as true or false on the "key_change_config_type"
 * LiveEventBus key, with a toast. exitPage and onCleared close the active manager.
 */
package com.landalia.compo_impl_confignet.ui.waitconfigtype

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.choosewifi_dialog.LocalWifi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.WiFiFrequency
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.lib_utils.wifi.WiFiEncryptType
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.penetrate.PenetrateConfigType
import com.landalia.t_saas.message.PenetrateDualChannelManager
import com.landalia.t_saas.message.PenetrateErrorException
import com.landalia.t_saas.message.PenetrateTimeoutException
import com.luck.picture.lib.utils.ToastUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.settings2.DeviceConfigStore
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class WaitConfigTypeVM : ABaseVM() {

    companion object {
        private const val TAG = "WaitConfigTypeVM"

        private const val PASSTHROUGH_TIMEOUT_MS = 120_000L  // 超时时间：120 秒
        /**
         * The penetrate-channel timeout (10 s), given to the manager together with the 120 s
         * passthrough timeout.
         */
        private const val PENETRATE_TIMEOUT_MS = 10_000L

    }

    /**
     * Holds the manager for the current request only. It is replaced on each send and closed on
     * exit or clear.
     */
    private var wifiModuleStatusManager: PenetrateDualChannelManager<String>? = null

    /**
     * Set through setConfigNetEntity and read only by saveConfigWifiInfoSuccess after a successful
     * switch.
     */
    private var configNetEntity:ConfigNetEntity?=null


    /**
     * Sends the device id and new type to the account HTTP service. If the service locator or the
     * account manager yields null, the safe-call chain skips the request, so no event is posted.
     */
    private fun reportConfigTypeSuccess(deviceId:String, type: Int ){
        ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService?.appLinkType(
            deviceId,type,
            object : SubscriberListener {
                override fun onStart() {
                    Logger2.info(TAG, "appLinkType: start")
                }

                override fun onSuccess(jsonObject: JsonObject) {
                    Logger2.info(TAG, "appLinkType: success $jsonObject")
                    // Runs on the main dispatcher inside viewModelScope and waits 500 ms before
                    // the toast and the true event; clearing the ViewModel cancels it.
                    viewModelScope.launch(Dispatchers.Main) {
                        delay(500.milliseconds)
                        ToastUtils.showToast(AppBuildInfo.application, AppBuildInfo.application.getString(R.string.rk))
                        LiveEventBus.get<Boolean>("key_change_config_type").post(true)

                    }


                }

                // On failure, the failure toast and the false event follow at once, with no delay.
                override fun onFail(e: Throwable) {
                    Logger2.error(TAG, "appLinkType: failed ${e.message}")
                    ToastUtils.showToast(AppBuildInfo.application, AppBuildInfo.application.getString(R.string.sk))
                    LiveEventBus.get<Boolean>("key_change_config_type").post(false)
                }
            })
    }


    /**
     * Adds the configured Wi-Fi to the stored success list and also stores its password under its
     * name.
     */
    private fun saveConfigWifiInfoSuccess() {
        val deviceConfigStore = DeviceConfigStore.getInstance()
        val passwordList: MutableList<LocalWifi> = deviceConfigStore.getWifiPwdSuccessList().toMutableList()

        val wifiName = configNetEntity?.wifiName
        val wifiPwd = configNetEntity?.wifiPwd

        // Returns only when the name or password is a non-null empty string (&& binds tighter than
        // ||).
        if (wifiName != null && wifiName.isEmpty()  || wifiPwd != null && wifiPwd.isEmpty()) {
            Logger2.info(TAG, "saveConfigWifiInfoSuccess wifiName is empty$wifiName or wifiPwd is empty$wifiPwd")
            return
        }
        // A missing frequency falls back to the 2.4G type, and a missing encryption type falls
        // back to WPA.
        val localWifi = LocalWifi(
            wifiName,
            wifiPwd,
            configNetEntity?.wifiFrequency?.type ?: WiFiFrequency.FREQUENCY_2_4G.type,
            configNetEntity?.wifiType ?: WiFiEncryptType.WPA.type
        )
        // contains uses LocalWifi equality, so an equal entry is not added twice.
        localWifi.let { wifi ->
            if (passwordList.contains(wifi)) {
            } else {
                passwordList.add(wifi)
            }
        }
        deviceConfigStore.setWifiPwdSuccessList(passwordList)

        // The per-name password store is written only when both the name and the password are
        // non-null.
        configNetEntity?.let {
            if (it.wifiName != null && it.wifiPwd != null) {
                DeviceConfigStore.getInstance().setWifiPassword(it.wifiName!!, it.wifiPwd!!)
            }
        }
    }


    fun changeWifiConfigType(deviceId: String,wifiInfo: String) {
        // Type 1 carries the Wi-Fi info as config data.
        sendConfigDataAndChangeType(deviceId, 1, wifiInfo)
    }

    fun change4GConfigType(deviceId: String){
        // Type 2 carries no config data.
        sendConfigDataAndChangeType(deviceId, 2, null)
    }

    /**
     * 退出页面时调用，释放资源
     */
    fun exitPage() {
        wifiModuleStatusManager?.close()
    }


    override fun onCleared() {
        super.onCleared()
        wifiModuleStatusManager?.close()
    }

    /**
     * 接收到 IoT 透传消息时调用
     * @param data 透传的 String 数据
     */
    fun onWifiModuleStatusReceived(data: String) {
        Logger2.info(TAG, "onWifiModuleStatusReceived: $data")
        wifiModuleStatusManager?.onPassthroughDataReceived(data)
    }



    // 发送 WiFi 配置数据
    fun sendConfigDataAndChangeType(
        deviceId: String,
        configType: Int,
        configData: String?,
    ) {
        // Closes any earlier manager before building a new one, so only the latest request stays
        // active.
        wifiModuleStatusManager?.close()
        wifiModuleStatusManager = PenetrateDualChannelManager<String>(
            scope = viewModelScope,
            penetrateTimeoutMs = PENETRATE_TIMEOUT_MS,
            passthroughTimeoutMs = PASSTHROUGH_TIMEOUT_MS
        )
        // onSend passes the manager's callback to the penetrate API along with the type and data;
        // onResult receives the manager's outcome.
        wifiModuleStatusManager?.start(
            onSend = { callback ->
                val penetrateApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)
                penetrateApi?.sendConfigDataAndChangeType(deviceId, configType, configData, callback)
                Logger2.info(TAG, "sendConfigDataAndChangeType: start")
            }, onResult = fun(result: Result<String>) {
                if (result.isSuccess) {
                    val data = result.getOrNull()
                    Logger2.info(TAG, "sendConfigDataAndChangeType success: $data")
                    if (data != null && data.isNotEmpty()){
                        val response = GsonUtils.fromJson(data, PenetrateConfigType::class.java)
                        // Success needs a parsed reply with type 41 whose isConfigTypeSuccess()
                        // holds. A parse that returns null, any other type, or a failed flag posts
                        // false, and the return skips the exception branch below.
                        if (response != null && response.type == 41 && response.isConfigTypeSuccess()) {
                            reportConfigTypeSuccess(deviceId,configType)
                            saveConfigWifiInfoSuccess()
                            return
                        } else {
                            ToastUtils.showToast(AppBuildInfo.application, AppBuildInfo.application.getString(R.string.sk))
                            LiveEventBus.get<Boolean>("key_change_config_type").post(false)
                        }
                    } else {
                        ToastUtils.showToast(AppBuildInfo.application, AppBuildInfo.application.getString(R.string.sk))
                        LiveEventBus.get<Boolean>("key_change_config_type").post(false)
                    }
                }
                // exceptionOrNull is null for a success result, so this branch handles failures
                // only. A timeout or a PenetrateErrorException posts false; any other exception is
                // only logged, with no toast or event.
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    Logger2.error(TAG, "sendConfigDataAndChangeType failed: ${exception.message}")
                    if (exception is PenetrateTimeoutException) {
                        ToastUtils.showToast(AppBuildInfo.application, AppBuildInfo.application.getString(R.string.sk))
                        LiveEventBus.get<Boolean>("key_change_config_type").post(false)
                    } else if (exception is PenetrateErrorException) {
                        Logger2.error(TAG, "sendConfigDataAndChangeType errorCode=${exception.errorCode}")
                        ToastUtils.showToast(AppBuildInfo.application, AppBuildInfo.application.getString(R.string.sk))
                        LiveEventBus.get<Boolean>("key_change_config_type").post(false)
                    }
                }
            } )
    }

    fun setConfigNetEntity(entity: ConfigNetEntity?) {
        // Must be set before the result arrives, because saveConfigWifiInfoSuccess reads it at
        // that point.
        this.configNetEntity = entity
    }
}
