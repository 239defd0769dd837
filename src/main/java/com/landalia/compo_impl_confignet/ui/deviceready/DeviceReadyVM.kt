/*
 * Runs the device-ready step of network setup. It fetches a config-net token and stores it,
 * fetches the agent configuration, reports that the prepare page was reached, and polls whether
 * the device is online. Polling works like this: timerToQueryDevOnLine starts a one-second
 * CountDownTimer, and each tick asks DevOnlineStatusMgr through OnlineCallback. The first online
 * reply for the current timer reports true and cancels polling. HTTP results are collected in a
 * new MainScope, so listeners run on the main dispatcher.
 */
package com.landalia.compo_impl_confignet.ui.deviceready

import android.os.CountDownTimer
import app.componentlocator.ServiceLocator
import com.google.gson.JsonObject
import com.gw.player.entity.ErrorInfo
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_confignet.entity.http.AgentConfig
import com.landalia.compo_impl_confignet.entity.http.AgentConfigData
import com.landalia.compo_impl_confignet.kits.DevOnlineStatusMgr
import com.landalia.compo_impl_confignet.utils.queryConfigNetToken
import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class DeviceReadyVM : ABaseVM() {

    /**
     * The timer that is polling now. It is nulled by cancelTimer, and onTick compares against it
     * so that replies from a cancelled or replaced timer are dropped.
     */
    private var countDownTimer: CountDownTimer? = null
    private fun queryOnLine(action: () -> Unit) {
        DevOnlineStatusMgr.queryDevOnlineStatus(OnlineCallback(action))
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun getConfigNetToken(deviceId: String, token: String?, onToken: ((String?) -> Unit)?) {
        queryConfigNetToken(deviceId, token) { data, s ->
            val newToken = data?.token
            // Only a non-empty token is pushed to DevOnlineStatusMgr, but onToken still receives a
            // null or empty value, so the caller can see that the lookup failed.
            if (!newToken.isNullOrEmpty()) {
                DevOnlineStatusMgr.updateNetConfigToken(newToken)
            }
            onToken?.invoke(newToken)
        }
    }

    fun queryAgentConfig(
        deviceId: String,
        listener: (AgentConfigData?) -> Unit
    ) {
        val httpService =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
        // If the locator, account manager or http service is missing, the flow is null and the
        // listener is never called.
        val flow = httpService?.queryAgentConfig(deviceId)
        MainScope().launch {
            flow?.collect {
                if (it is HttpAction.Success) {
                    Logger2.info(TAG, "queryAgentConfig success: ${it.data?.toString()}")
                    val agentConfig =
                        GsonKit.fromJson(it.data?.toString(), AgentConfig::class.java)
                    listener.invoke(agentConfig?.configData)
                } else if (it is HttpAction.Fail) {
                    Logger2.info(TAG, "queryAgentConfig success: ${it.t.message}")
                    listener.invoke(null)
                }
            }
        }

    }

    fun timerToQueryDevOnLine(onLineListener: (Boolean) -> Unit) {
        // A span of Int.MAX_VALUE ms, about 24.8 days, with a 1000 ms interval means one online
        // query per second until the timer is cancelled.
        countDownTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                queryOnLine {
                    // Here this is the anonymous timer. Once cancelTimer nulls the field, replies
                    // still in flight fail this check, so the listener gets true at most once per
                    // timer.
                    if (countDownTimer === this) {
                        onLineListener.invoke(true)
                        cancelTimer()
                    }
                }
            }

            // This is reached only if the timer is never cancelled during the whole span.
            override fun onFinish() {
                onLineListener.invoke(false)
            }

        }
        // Calling this again without cancelTimer replaces the field. The older timer's online
        // replies then fail the identity check.
        countDownTimer?.start()
    }

    fun uploadDeviceStartConfigNet(deviceId: String) {
        val httpService =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.httpService
        val flow = httpService?.saveDevicePreparePageFlow(deviceId)
        MainScope().launch {
            // The upload result is only logged and is never returned to the caller.
            flow?.collect(UploadResultCollector)
        }
    }

    /**
     * onStart and onError do nothing, so a failed query simply waits for the next tick.
     */
    class OnlineCallback(val action: () -> Unit) : IIoTCallback<NetConfigResult> {
        override fun onStart() {
        }

        override fun onSuccess(result: NetConfigResult) {
            // status 1 means the device is online
            if (1 == result.status) {
                action.invoke()
            }
        }

        override fun onError(info: ErrorInfo?) {
        }

    }

    object UploadResultCollector : FlowCollector<HttpAction<JsonObject>> {
        override suspend fun emit(value: HttpAction<JsonObject>) {
            logUploadResult(value)
        }

        private suspend fun logUploadResult(value: HttpAction<JsonObject>){
            if (value is HttpAction.Success) {
                Logger2.info(TAG, "uploadDeviceStartConfigNet success: ${value.data?.toString()}")
            } else if (value is HttpAction.Fail) {
                Logger2.info(TAG, "uploadDeviceStartConfigNet success: ${value.t.message}")
            }
        }
    }

    companion object {
        private const val TAG = "DeviceReadyVM"
    }

}
