/*
 * Tracks a three-step check shown on a result screen and runs the device and server queries behind
 * it. The step state is one immutable snapshot in a LiveData, which initCheckStatus seeds and each
 * update method replaces with a copy. Until initCheckStatus has run, every update is silently
 * dropped. For devices that support power saving, startHeartbeat keeps a low-power heartbeat going
 * until the given lifecycle is destroyed. The 4G check methods only log their device replies,
 * while the HTTP queries collect a flow in viewModelScope and pass the parsed value to a callback.
 */
package com.landalia.compo_impl_confignet.ui.change_config_result

import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.componentlocator.ServiceLocator
import app.locale2.LocaleUtils
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_confignet.entity.DevConnectInfo
import com.landalia.compo_impl_confignet.entity.FourGCardInfo
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.t_saas.bean.http.PurchaseUrl
import com.landalia.t_saas.message.MessageCallback2
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Holds the shared step snapshot and checkbox state that the screen observes.
 */
class ChangeConfigResultVM : ABaseVM() {

    companion object {
        const val TAG = "ChangeConfigResultVM"

        /**
         * Sent as the device type argument when getDevChargeType asks for device connect info.
         */
        private const val DEV_TYPE_4G = "4G"
    }

    /**
     * Null until initCheckStatus runs, and the update methods skip their work while it is null.
     */
    private val everyStepStatusLD = MutableLiveData<EveryStepStatus>()

    /**
     * Hands out the mutable LiveData itself, so callers can also write to it directly.
     */
    fun getEveryStepStatusLD() = everyStepStatusLD

    /**
     * Starts false and is reset to false by initCheckStatus.
     */
    val configCbCheckedLD = MutableLiveData(false)

    /**
     * Returns early when the model-info service is missing or reports no power-saving support, so
     * no timer is started. Each qualifying call creates its own timer and observer, so calling it
     * twice sends two heartbeats per interval.
     */
    fun startHeartbeat(deviceId: String, lifecycle: Lifecycle) {
        val supportSavePower =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)
                ?.supportSavePower(deviceId) ?: false
        if (!supportSavePower) {
            Logger2.info(TAG, "startHeartbeat not supportSavePower")
            return
        }

        // Starts before the observer is added, so the heartbeat runs even if the lifecycle never
        // reaches onCreate.
        val heartbeatTimer = HeartbeatTimer(deviceId)
        heartbeatTimer.start()

        // Only onDestroy adds behaviour, and the other callbacks just call super, so pausing or
        // stopping the screen leaves the heartbeat running.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)

            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // This is the only place the timer is stopped.
                heartbeatTimer.cancel()
            }
        })
    }

    /**
     * Counts down from Long.MAX_VALUE with a 5000 ms interval, so in practice it ticks every 5
     * seconds until cancelled.
     */
    private class HeartbeatTimer(private val deviceId: String) :
        CountDownTimer(Long.MAX_VALUE, 1000 * 5) {
        /**
         * Each tick sends one heartbeat and only logs the outcome. If the penetrate service is not
         * registered, the tick does nothing.
         */
        override fun onTick(millisUntilFinished: Long) {
            ServiceLocator.getInstance()
                .getService(IDevIotPenetrateApi::class.java)
                ?.lowPowerHeartbeat(deviceId, object : MessageCallback2<String> {
                    override fun onSuccess(response: String) {
                        Logger2.info(TAG, "startHeartbeat onPenetrateSuccess response = $response")
                    }

                    override fun onError(errorCode: Int) {
                        Logger2.error(TAG, "startHeartbeat onPenetrateError errorCode = $errorCode")
                    }
                })
        }

        /**
         * Reached only after the full Long.MAX_VALUE span, so a cancelled timer never gets here.
         */
        override fun onFinish() {
            Logger2.info(TAG, "startHeartbeat onFinish")
        }
    }

    /**
     * 初始化步骤状态
     */
    fun initCheckStatus(isConfigNetCheck: Boolean = true) {
        // Step one starts as CHECKING and the others as WAITING, all flagged with the same
        // isConfigNetCheck.
        val step1Status = FirstStep(
            StepStatus.CHECKING,
            isConfigNetCheck = isConfigNetCheck
        )
        val step2Status = SecondStep(
            StepStatus.WAITING,
            isConfigNetCheck = isConfigNetCheck
        )
        val step3Status = ThirdStep(
            StepStatus.WAITING,
            isConfigNetCheck = isConfigNetCheck
        )
        everyStepStatusLD.value = EveryStepStatus(step1Status, step2Status, step3Status)
        configCbCheckedLD.value = false
    }

    /**
     * The flags default to false, so each call clears any flag it does not pass. For example,
     * after markFirstStepTimeout, a call to updateFirstStep(SUCCESS) sets isTimeout back to false.
     */
    fun updateFirstStep(
        status: StepStatus,
        isTimeout: Boolean = false,
        isModuleException: Boolean = false,
    ) {
        everyStepStatusLD.value?.let { nowStepStatus ->
            val updatedFirstStep = nowStepStatus.firstStep.copy(
                status = status,
                isTimeout = isTimeout,
                isModuleException = isModuleException
            )
            // Publishes a new snapshot instead of mutating the old one, so observers are notified
            // with the changed first step while the other two steps are kept.
            everyStepStatusLD.value = nowStepStatus.copy(firstStep = updatedFirstStep)
        }
    }

    /**
     * @param isFirstDetect 为null时保留当前值
     */
    fun updateSecondStep(
        status: StepStatus,
        isFirstDetect: Boolean? = null,
        isTimeout: Boolean = false,
        isIccidError: Boolean = false
    ) {
        // isTimeout and isIccidError reset to false unless they are passed, while a null
        // isFirstDetect keeps the step's current value.
        everyStepStatusLD.value?.let { nowStepStatus ->
            val updatedSecondStep = nowStepStatus.secondStep.copy(
                status = status,
                isFirstDetect = isFirstDetect ?: nowStepStatus.secondStep.isFirstDetect,
                isTimeout = isTimeout,
                isIccidError = isIccidError
            )
            // Only the second step changes, and steps one and three come from the current
            // snapshot.
            everyStepStatusLD.value = nowStepStatus.copy(
                secondStep = updatedSecondStep,
            )
        }
    }

    /**
     * @param notGwSimCard 网关已无此sim卡，需重新扫描iccId
     */
    fun updateThirdStep(
        status: StepStatus,
        isTimeout: Boolean = false,
        notGwSimCard: Boolean = false,
        shutdownCard: Boolean = false
    ) {
        // Each call resets isTimeout, notGwSimCard and shutdownCard to false unless they are
        // passed explicitly.
        everyStepStatusLD.value?.let { nowStepStatus ->
            val updatedThirdStep = nowStepStatus.thirdStep.copy(
                status = status,
                isTimeout = isTimeout,
                notGwSimCard = notGwSimCard,
                shutdownCard = shutdownCard
            )
            everyStepStatusLD.value = nowStepStatus.copy(
                thirdStep = updatedThirdStep,
            )
        }
    }

    /**
     * Passes true as isTimeout and leaves isModuleException at its default of false.
     */
    fun markFirstStepTimeout() {
        updateFirstStep(StepStatus.FAILED, true)
    }

    fun markSecondStepTimeout() {
        // Passes null for isFirstDetect so the existing detect flag survives the timeout.
        updateSecondStep(StepStatus.FAILED, null, true)
    }

    fun markThirdStepTimeout() {
        updateThirdStep(StepStatus.FAILED, true)
    }

    /**
     * Sends the query and logs the reply, but never updates the step state or returns the
     * response.
     */
    fun checkWifiTo4G(deviceId: String) {
        ServiceLocator.getInstance()
            .getService(IDevIotPenetrateApi::class.java)
            ?.check4GStatus(deviceId, object : MessageCallback2<String> {
                override fun onSuccess(response: String) {
                    Logger2.info(TAG, "checkWifiTo4G onPenetrateSuccess response = $response")
                }

                override fun onError(errorCode: Int) {
                    Logger2.info(TAG, "checkWifiTo4G onPenetrateError errorCode = $errorCode")
                }
            })
    }

    /**
     * Like checkWifiTo4G, only the log shows the outcome.
     */
    fun checkWifiTo4GSimStatus(deviceId: String) {
        ServiceLocator.getInstance()
            .getService(IDevIotPenetrateApi::class.java)
            ?.check4GSIMStatus(deviceId, object : MessageCallback2<String> {
                override fun onSuccess(response: String) {
                    Logger2.info(TAG, "checkWifiTo4GSimStatus onPenetrateSuccess response = $response")
                }

                override fun onError(errorCode: Int) {
                    Logger2.error(TAG, "checkWifiTo4GSimStatus onPenetrateError errorCode = $errorCode")
                }
            })
    }

    /**
     * Errors here are logged at info level, unlike the SIM status query, which logs them at error
     * level.
     */
    fun checkWifiTo4GNetworkStatus(deviceId: String) {
        ServiceLocator.getInstance()
            .getService(IDevIotPenetrateApi::class.java)
            ?.check4GNetStatus(deviceId, object : MessageCallback2<String> {
                override fun onSuccess(response: String) {
                    Logger2.info(TAG, "checkWifiTo4GNetworkStatus onPenetrateSuccess response = $response")
                }

                override fun onError(errorCode: Int) {
                    Logger2.info(TAG, "checkWifiTo4GNetworkStatus onPenetrateError errorCode = $errorCode")
                }
            })
    }

    /**
     * If there is no account manager, the flow is null and the callback is never called. Emissions
     * that are neither Success nor Fail are ignored.
     */
    fun query4GRechargeAddress(iccId: String, callback: (String?) -> Unit) {
        val accountMgr = ServiceLocator.getInstance()
            .getService(AccountMgrApi::class.java)?.getAccountMgr()
        val actionFlow = accountMgr?.getHttpService()?.queryPurchaseUrl(iccId)
        viewModelScope.launch {
            actionFlow?.collect { action ->
                if (action is HttpAction.Success<*>) {
                    var phurl: String? = null
                    val data = action.data
                    // The callback gets null when parsing fails or the parsed object has no
                    // result, and otherwise gets result.url.
                    val purchaseUrl =
                        GsonKit.fromJson(data.toString(), PurchaseUrl::class.java)
                    if (purchaseUrl != null) {
                        if (purchaseUrl.result != null) {
                            phurl = purchaseUrl.result!!.url
                        }
                    }
                    callback(phurl)
                } else if (action is HttpAction.Fail) {
                    callback(null)
                }
            }
        }
    }

    /**
     * When no account service is registered, this falls back to the default instance from
     * AccountMgrInstance, so unlike the other queries it always sends a request.
     */
    fun getDevChargeType(deviceId: String, callback: (Int) -> Unit) {
        val accountMgr = ServiceLocator.getInstance()
            .getService(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()
        // Adds the current locale's country code to the request along with the 4G device type.
        val countryCode = LocaleUtils.getCountryCode()
        val result = accountMgr.getHttpService()
            .getDevConnectInfo(deviceId, DEV_TYPE_4G, countryCode)
        viewModelScope.launch {
            result.collect { action ->
                if (action is HttpAction.Success<*>) {
                    val data = action.data
                    // 0 is the value reported when the response lacks a non-null "data" member,
                    // devFuncCfg is absent, or the request fails.
                    var devFuncCfg = 0
                    if (data is JsonObject) {
                        // Treats a missing member and a JSON null member the same way, so the
                        // method stays on the default value of 0 in both cases.
                        if (data.has("data") && !data["data"].isJsonNull) {
                            val dataEle = data["data"]
                            val devConnectInfo =
                                GsonUtils.fromJson(dataEle.asJsonObject.toString(), DevConnectInfo::class.java)
                            if (devConnectInfo != null && devConnectInfo.devFuncCfg != null) {
                                devFuncCfg = devConnectInfo.devFuncCfg!!
                            }
                        }
                    }
                    // The callback runs once for each Success or Fail emission, and any other
                    // action types are ignored.
                    callback(devFuncCfg)
                } else if (action is HttpAction.Fail) {
                    callback(0)
                }
            }
        }
    }

    /**
     * 查询SIM信息
     * @param mSimCardIccid 手机卡ICCID
     */
    fun querySimInfo(mSimCardIccid: String, callback: (FourGCardInfo?) -> Unit) {
        // With an empty ICCID, nothing is sent and the callback is not called, so callers must not
        // wait for it.
        if (mSimCardIccid.isEmpty()) {
            Logger2.info(TAG, "querySimInfo iccid is empty")
            return
        }
        val accountMgr = ServiceLocator.getInstance()
            .getService(AccountMgrApi::class.java)?.getAccountMgr()
        // If there is no account manager, the flow is null and, as in the empty-ICCID case, the
        // callback never runs.
        val resultFlow = accountMgr?.getHttpService()?.getSimCardStatus(mSimCardIccid)
        viewModelScope.launch {
            resultFlow?.collect { action ->
                if (action is HttpAction.Success<*>) {
                    val data = action.data
                    // Deserializes the whole response body, so the callback may get a null or
                    // partly filled FourGCardInfo, depending on the parser.
                    val fourGCardInfo = GsonUtils.fromJson(data?.toString(), FourGCardInfo::class.java)
                    Logger2.info(TAG, "querySimInfo onPenetrateSuccess devLinkInfo = $fourGCardInfo")
                    callback(fourGCardInfo)
                } else if (action is HttpAction.Fail) {
                    Logger2.error(TAG, "querySimInfo onPenetrateError${action.t.message}")
                    callback(null)
                }
            }
        }
    }

    /**
     * Writes synchronously through value, so it must be called on the main thread.
     */
    fun setConfigCbChecked(checked: Boolean) {
        configCbCheckedLD.value = checked
    }
}
