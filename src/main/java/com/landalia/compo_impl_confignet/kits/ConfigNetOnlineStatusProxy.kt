/*
 * Polls a server for a device's online state during network configuration, turning each successful
 * reply into a NetConfigResult. registerDevOnlineCallback stores the callback and starts a timed
 * loop if none is active, and each tick calls queryDevOnlineStatus with the stored token and that
 * callback. The loop needs a non-empty token, set by the constructor or updateNetConfigToken, and
 * ends after queryCount ticks, on stopQueryTask or on unregisterDevOnlineCallback. Every failure
 * reaches the callback as onError with error code -1.
 */
package com.landalia.compo_impl_confignet.kits

import android.text.TextUtils
import com.google.gson.JsonObject
import com.gw.player.entity.ErrorInfo
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.player.api.IIoTCallback
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import io.reactivex.disposables.Disposable
import app.componentlocator.ServiceLocator
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * @描述：配置网络在线状态，需要轮训
 */
class ConfigNetOnlineStatusProxy(
    private var _netConfigToken: String = "",
    private val queryTimeInterval: Int = DEFAULT_QUERY_TIME_INTERVAL,
    private val queryCount: Int = DEFAULT_QUERY_COUNT,
) : IDevOnlineStatus {

    private companion object {
        /**
         * Seconds between polls, and also the delay before the first poll.
         */
        const val DEFAULT_QUERY_TIME_INTERVAL = 5

        /**
         * With the defaults, 60 polls at 5 seconds span 300 seconds.
         */
        const val DEFAULT_QUERY_COUNT = 60

        const val TAG: String = "ConfigNetOnlineStatusKit"
    }

    /**
     * Handle of the polling loop; null or disposed means no loop runs.
     */
    private var queryTask: Disposable? = null
    private var _callback: IIoTCallback<NetConfigResult>? = null

    /**
     * A null task gives null, which is not equal to false, so isRunning returns false.
     */
    override fun isRunning(): Boolean = queryTask?.isDisposed == false

    override fun queryDevOnlineStatus(
        callback: IIoTCallback<NetConfigResult>,
        token: String?,
    ) {
        // Prefers the account manager from the service locator and falls back to
        // AccountMgrInstance.YOSEE.
        val accountMgr =
            ServiceLocator.getInstance().get(AccountMgrApi::class.java)?.getAccountMgr()
                ?: AccountMgrInstance.YOSEE.get()
        // With no httpService, nothing is sent and the callback is never called.
        accountMgr.httpService?.apply {
            queryDeviceOnlineStatus(
                token ?: _netConfigToken,
                object : SubscriberListener {
                    override fun onStart() {
                        callback.onStart()
                    }

                    override fun onSuccess(response: JsonObject) {
                        // Success needs code 0 and a data member; any other reply becomes an
                        // error.
                        if (0L == response.get("code").asLong && response.has("data")) {
                            val dataStr = response.get("data").asJsonObject
                            Logger2.info(TAG, "dataStr:$dataStr")
                            val results =
                                GsonKit.fromJson(dataStr.toString(), NetConfigResult::class.java)
                            if (results != null) {
                                // A missing token is filled from the stored token, not from the
                                // token argument.
                                if (TextUtils.isEmpty(results.token)) {
                                    results.token = _netConfigToken
                                }
                                callback.onSuccess(results)
                            } else {
                                Logger2.info(TAG, "queryDevOnlineStatus failure:response:$response")
                                callback.onError(ErrorInfo().apply { errorCode = -1 })
                            }
                        } else {
                            Logger2.info(TAG, "queryDevOnlineStatus failure:response:$response")
                            callback.onError(ErrorInfo().apply { errorCode = -1 })
                        }
                    }

                    override fun onFail(throwable: Throwable) {
                        Logger2.debug(TAG, "onFail throwable:${throwable.message}")
                        callback.onError(ErrorInfo().apply { errorCode = -1 })
                    }
                },
            )
        }
    }

    override fun registerDevOnlineCallback(callback: IIoTCallback<NetConfigResult>) {
        _callback = callback
        Logger2.info(TAG, "queryTask?.isDisposed:${queryTask?.isDisposed}")
        // Starts a loop only when none exists or the last one is disposed; otherwise the new
        // callback is picked up by the running loop.
        if (null == queryTask || queryTask?.isDisposed != false) {
            startLoopQueryDevOnlineStatus()
        }
    }

    override fun startLoopQueryDevOnlineStatus(): Boolean {
        // An empty token returns false before any running loop is stopped.
        if (_netConfigToken.isEmpty()) {
            Logger2.debug(TAG, "startLoopQueryDevOnlineStatus failure:invalid token")
            return false
        }
        // Stops any earlier loop so that only one runs.
        stopQueryTask()
        // interval first emits after one period, so the first query goes out queryTimeInterval
        // seconds after start; take ends the loop after queryCount ticks, and observeOn issues
        // each query on the main thread. Each tick sends a new request without waiting for the
        // previous reply.
        queryTask = Observable.interval(
            queryTimeInterval.toLong(),
            queryTimeInterval.toLong(),
            TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io())
            .take(queryCount.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // _callback and _netConfigToken are read on every tick, so a later token update or
                // unregister takes effect at the next tick.
                _callback?.run { queryDevOnlineStatus(this, _netConfigToken) }
            }
        return true
    }

    override fun stopQueryTask() {
        // Only a live task is disposed and cleared; an ended task keeps its reference, which
        // isRunning and registerDevOnlineCallback treat as stopped.
        if(isRunning()) {
            Logger2.info(TAG, "stopQueryTask")
            queryTask?.dispose()
            queryTask = null
        }
    }

    override fun unregisterDevOnlineCallback() {
        Logger2.info(TAG, "unregisterDevOnlineCallback")
        stopQueryTask()
        _callback = null
    }

    override fun updateNetConfigToken(token: String) {
        Logger2.info(TAG, "updateNetConfigToken token:$token")
        // Does not restart polling; a loop refused for an empty token must be started again.
        _netConfigToken = token
    }

}
