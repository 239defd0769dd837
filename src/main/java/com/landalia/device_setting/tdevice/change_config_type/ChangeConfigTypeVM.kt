/*
 * Backs a screen that switches a device between WiFi and 4G links. It seeds the current link type
 * from the cached device info and then fills gaps from a server link-info query. It exposes the
 * selection, the change-button state and the link info through LiveData, and a selection enables
 * the button only when it differs from the known type. checkWifiModuleStatus runs a pass-through
 * check through a dual-channel manager, fed by onWifiModuleStatusReceived, before starting the
 * online WiFi config change. getDevChargeType fetches a function config value for a chosen link
 * type and hands it to a callback.
 */
package com.landalia.device_setting.tdevice.change_config_type

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_impl_confignet.entity.DevConnectInfo
import com.landalia.contact.DevLinkType
import com.landalia.device_setting.entity.DevLinkInfo
import com.landalia.device_setting.entity.LinkInfo
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.penetrate.PenetrateCheckWifi
import com.landalia.t_saas.message.PenetrateDualChannelManager
import com.landalia.t_saas.message.PenetrateErrorException
import com.landalia.t_saas.message.PenetrateTimeoutException
import com.luck.picture.lib.utils.ToastUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.locale2.LocaleUtils
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ChangeConfigTypeVM : ABaseVM() {

    /**
     * Null until a type is known; it is set from the local cache in initLinkType or
     * updateLinkType, and from the server reply in queryDevLinkInfo only while it is still null.
     */
    var currentConnectType: Int? = null
        private set
    /**
     * The previous manager is closed before each replacement, and onCleared closes the last one,
     * so at most one manager is held here.
     */
    private var wifiModuleStatusManager: PenetrateDualChannelManager<String>? = null

    /**
     * True when the selected type differs from currentConnectType or no current type is known;
     * updateLinkType resets it to false after a change.
     */
    val enableChangeBtnLD: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val selectConnectTypeLD: MutableLiveData<Int> = MutableLiveData<Int>()

    val linkInfoLD: MutableLiveData<LinkInfo> = MutableLiveData<LinkInfo>()
    /**
     * Posted true after a normal WiFi module reply has triggered the online config change, and
     * false on an abnormal reply, a timeout or an error reply.
     */
    val isCheckWifiModuleSuccessLD: MutableLiveData<Boolean> = MutableLiveData<Boolean>()


    /**
     * Gets the flow from the account HTTP service; if the service or manager is missing, the flow
     * is null and nothing is collected or posted.
     */
    private fun queryDevLinkInfo(id: String) {
        val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        val _httpService = accountMgrApi?.getAccountMgr()?.httpService
        val queryDevLinkInfoFl: Flow<HttpAction<JsonObject>>? = _httpService?.getLinkInfo(id)
        viewModelScope.launch {
            queryDevLinkInfoFl?.collect {
                if (it is HttpAction.Success) {
                    var devLinkInfo: DevLinkInfo? = null
                    val itData = it.data
                    // A null or unparsable body leaves devLinkInfo null, and null is still posted
                    // to linkInfoLD below.
                    devLinkInfo =
                        GsonKit.fromJson(itData?.toString(), DevLinkInfo::class.java)
                    Logger2.info(TAG, "queryDevLinkInfo: devLinkInfo=${devLinkInfo}")
                    devLinkInfo?.linkInfo?.let { linkInfo ->
                        // 1 = WiFi link, 2 = 4G link
                        if (currentConnectType == null) {
                            // The cached value from initLinkType takes priority; for example, with
                            // no cached type and a server linkType of 2, this sets FOUR_G's type.
                            // Any other linkType leaves it null.
                            currentConnectType = when (linkInfo.linkType) {
                                1 -> DevLinkType.WIFI.type
                                2 -> DevLinkType.FOUR_G.type
                                else -> null

                            }
                        }
                        val devListApi =
                            ServiceLocator.getInstance()
                                .getService(IDevListApi::class.java)
                        // The raw server linkType is pushed to the device list even when
                        // currentConnectType was already set from the cache.
                        devListApi?.updateLinkType(id, linkInfo.linkType)
                    }
                    linkInfoLD.postValue(devLinkInfo?.linkInfo)
                } else if (it is HttpAction.Fail) {
                    Logger2.error(TAG, "queryDevLinkInfo failed: id=$id")
                    // Failure posts null, so observers see the same value as for an empty reply.
                    linkInfoLD.postValue(null)
                }

            }
        }
    }


    /**
     * 检查WiFi模块状态
     */
    fun checkWifiModuleStatus(deviceId: String) {
        wifiModuleStatusManager?.close()
        // Pass-through data reaches this manager through onWifiModuleStatusReceived; outcomes from
        // either channel arrive in onResult below.
        wifiModuleStatusManager = PenetrateDualChannelManager<String>(
            scope = viewModelScope,
            penetrateTimeoutMs = 10000L,  // 10秒超时
            passthroughTimeoutMs = 30000L  // 30秒延迟执行
        )
        wifiModuleStatusManager?.start(
            onSend = { listener ->
                // 获取API并调用检查WiFi模块方法
                ServiceLocator.getInstance()
                    .getService(IDevIotPenetrateApi::class.java)
                    ?.checkWifiModuleStatus(deviceId, listener)
                Logger2.info(TAG, "checkWifiModuleStatus: start")
            },
            onResult = { result ->
                result.onSuccess { message ->
                    Logger2.info(TAG, "checkWifiModuleStatus success: $message")
                    // 处理成功结果，使用GsonUtils解析
                    if (!message.isNullOrEmpty()) {
                        // An empty message, a parse failure or a type other than 39 posts nothing,
                        // so observers keep their previous value.
                        val penetrateCheckWifi = GsonUtils.fromJson<PenetrateCheckWifi>(
                            message,
                            PenetrateCheckWifi::class.java
                        )
                        // 39 = WiFi module status check reply
                        if (penetrateCheckWifi != null && penetrateCheckWifi.type == 39) {
                            if (penetrateCheckWifi.isWifiModuleNormal()) {
                                // The online WiFi config change starts only for a normal module,
                                // and success is posted after that call.
                                ServiceLocator.getInstance()
                                    .getService(ConfigDeviceApi::class.java)
                                    ?.onlineChangeConfigWifiType(deviceId)
                                isCheckWifiModuleSuccessLD.postValue(true)
                            } else {
                                // The same string resource is shown for an abnormal module, a
                                // timeout and an error reply.
                                ToastUtils.showToast(
                                    AppBuildInfo.application,
                                    AppBuildInfo.application.getString(R.string.sk)
                                )
                                isCheckWifiModuleSuccessLD.postValue(false)
                            }
                        }
                    }
                }
                result.onFailure { throwable ->
                    Logger2.error(
                        TAG,
                        "checkWifiModuleStatus failed: ${throwable.message}"
                    )
                    // Only timeout and error-reply exceptions post false; any other throwable is
                    // only logged.
                    when (throwable) {
                        is PenetrateTimeoutException -> {
                            ToastUtils.showToast(
                                AppBuildInfo.application,
                                AppBuildInfo.application.getString(R.string.sk)
                            )
                            isCheckWifiModuleSuccessLD.postValue(false)
                        }

                        is PenetrateErrorException -> {
                            Logger2.error(
                                TAG,
                                "checkWifiModuleStatus errorCode=${throwable.errorCode}"
                            )
                            ToastUtils.showToast(
                                AppBuildInfo.application,
                                AppBuildInfo.application.getString(R.string.sk)
                            )
                            isCheckWifiModuleSuccessLD.postValue(false)
                        }
                    }
                }
            }
        )
    }


    /**
     * Falls back to the YOSEE account manager instance when the locator has none, so the request
     * is always built. The callback gets devFuncCfg from the reply's data object, or 0 when data
     * is absent, not an object, unparsable or null, or when the request fails.
     */
    fun getDevChargeType(deviceId: String, linkType: DevLinkType, callback: (Int) -> Unit) {
        val accountMgr = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
            ?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        val countryCode = LocaleUtils.getCountryCode()
        // Any link type other than FOUR_G is queried as WIFI.
        val type = if (DevLinkType.FOUR_G == linkType) DEV_TYPE_4G else DEV_TYPE_WIFI
        val getDevConnectInfoFl: Flow<HttpAction<JsonObject>> =
            accountMgr.httpService.getDevConnectInfo(deviceId, type, countryCode)
        viewModelScope.launch {
            getDevConnectInfoFl.collect {
                if (it is HttpAction.Success) {
                    val dataJson = it.data
                    var devFunCfg = 0
                    if (dataJson != null && true == dataJson.has("data") && dataJson.get("data").isJsonObject) {
                        val devConnectInfo = GsonUtils.fromJson<DevConnectInfo>(
                            dataJson.get("data").asJsonObject.toString(),
                            DevConnectInfo::class.java
                        )
                        devFunCfg = devConnectInfo?.devFuncCfg ?: 0
                    }
                    callback(devFunCfg)
                } else if (it is HttpAction.Fail) {
                    callback(0)
                }
            }
        }
    }

    /**
     * Reads connectType from the read-only device cache. A value of 2 maps to WIFI's type and 3
     * maps to FOUR_G's; any other value leaves currentConnectType unchanged, which is null on a
     * first call.
     */
    fun initLinkType(deviceId: String) {
        val connectInfo = DeviceInfoUtils.getInstance().getReadOnly(deviceId).connectInfo
        val connectType = connectInfo?.connectValue?.connectType
        when (connectType) {
            2 -> {
                currentConnectType = DevLinkType.WIFI.type
            }

            3 -> {
                currentConnectType = DevLinkType.FOUR_G.type
            }
        }
        Logger2.info(TAG, "initLinkType: connectType=$connectType")
        // The selection is posted only when a type is known, so the screen shows no preselection
        // otherwise.
        currentConnectType?.apply {
            selectConnectTypeLD.postValue(this)
        }
        Logger2.info(
            TAG,
            "initLinkType: deviceId=$deviceId, currentConnectType=$currentConnectType"
        )
        // Runs after the cache step, so the server reply can only fill a type that is still null.
        queryDevLinkInfo(deviceId)
    }


    override fun onCleared() {
        super.onCleared()
        // Releases the manager of the last check when the ViewModel is destroyed.
        wifiModuleStatusManager?.close()

    }

    /**
     * Forwards externally received pass-through data to the active check; the data is dropped if
     * no check has been started.
     */
    fun onWifiModuleStatusReceived(result: String) {
        Logger2.info(TAG, "onWifiModuleStatusReceived: $result")
        wifiModuleStatusManager?.onPassthroughDataReceived(result)
    }

    /**
     * For example, with WIFI's type current, selecting WIFI's type disables the button; selecting
     * FOUR_G's type, or selecting anything while no type is known, enables it.
     */
    fun selectLinkType(it: Int) {
        Logger2.info(TAG, "selectLinkType: linkType=$it")
        enableChangeBtnLD.postValue(currentConnectType == null || currentConnectType != it)
        selectConnectTypeLD.postValue(it)
    }

    /**
     * Re-reads the cache with the same 2 and 3 mapping as initLinkType, but uses 0 for an unknown
     * type instead of keeping the old value.
     */
    fun updateLinkType(deviceId: String) {
        val connectInfo = DeviceInfoUtils.getInstance().getReadOnly(deviceId).connectInfo
        val connectType = connectInfo?.connectValue?.connectType
        var linkType = 0

        when (connectType) {
            2 -> {
                linkType = DevLinkType.WIFI.type
            }

            3 -> {
                linkType = DevLinkType.FOUR_G.type
            }
        }

        Logger2.info(
            TAG,
            "updateLinkType: connectType=$linkType, " +
                    "currentConnectType=$currentConnectType, " +
                    "selectConnectTypeLD=${selectConnectTypeLD.value}"
        )
        // The contact entry receives the mapped value, including 0 for an unknown type; a missing
        // service or contact skips the write.
        ServiceLocator.getInstance().getService(IFListApi::class.java)?.fListInstance?.findContact(
            deviceId
        )?.linkType = linkType
        // Only a known type becomes current and selected; the button is then disabled because the
        // selection matches the current type.
        if (linkType != 0) {
            currentConnectType = linkType
            selectConnectTypeLD.postValue(linkType)
            enableChangeBtnLD.postValue(false)
        }
    }


    companion object {
        const val TAG = "ChangeConfigTypeVM"
        /**
         * Passed as the type parameter of getDevConnectInfo in getDevChargeType.
         */
        private const val DEV_TYPE_4G = "4G"
        private const val DEV_TYPE_WIFI = "WIFI"
    }
}
