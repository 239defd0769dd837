/*
 * Handles Bluetooth device setup in three steps: connecting, authenticating and fetching a config
 * key. connect opens a link through BleBindManager, calls connect on the returned connection, then
 * reads the device info and caches it in GwBleDeviceManager. authenticate builds a BleAuthRequest
 * from the active account's access id and the app language index. getConfigTanKey turns the HTTP
 * callback from the account manager into a suspending call through TankeyListener, and wraps that
 * call in retry.
 */
package com.landalia.compo_impl_confignet.ui.connectble

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device.LanguageIndexUtil
import app.numparse.parseLong
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_confignet.entity.http.BleConfigTankey
import com.landalia.compo_impl_confignet.status.GwBleDeviceManager
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_utils.ext.retry
import com.google.gson.JsonObject
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.api.GwBleConnection
import com.prinodex.kmpbase.gwble.api.GwBleManager
import com.prinodex.kmpbase.gwble.model.BleDeviceInfo
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpsaas.blebind.api.BleBindManager
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthRequest
import com.prinodex.kmpsaas.blebind.model.unified.BleAuthResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ConnectBleRepo {
    companion object {
        private const val TAG = "ConnectBleRepo"
    }

    /** 连接设备，返回错误或 null（成功）。内部同时读取并缓存 DeviceInfo。 */
    @Suppress("CanReturnInsteadOfAssign")
    suspend fun connect(device: GwBleDevice): Throwable? {
        // Connecting has two stages: this call only yields a connection object, and a failure here
        // is returned unchanged.
        val result = BleBindManager.connect(device)
        if (result.isFailure) {
            return result.exceptionOrNull()
        }
        return try {
            val connection: GwBleConnection = result.getOrThrow()
            val connectResult = connection.connect()
            // A connection-level failure is returned before any device info is read or cached.
            if (!connectResult.isSuccess) {
                return connectResult.exceptionOrNull()
            }
            Logger2.info(TAG, "连接设备成功")
            // The read failing does not fail connect: readDeviceInfo yields null, and that null is
            // what gets cached.
            val deviceInfo = readDeviceInfo(device)
            GwBleDeviceManager.setDeviceInfo(deviceInfo)
            null
        } catch (e: Throwable) {
            e
        }
    }

    suspend fun readDeviceInfo(
        device: GwBleDevice
    ): BleDeviceInfo? {
        // getOrNull turns a failed read into null instead of an exception.
        return GwBleManager.readDeviceInfo(device).getOrNull()
    }
    /** 统一鉴权，返回鉴权结果。 */
    @Suppress("CanReturnInsteadOfAssign")
    suspend fun authenticate(
        device: GwBleDevice,
        password: String,
        name: String
    ): GWResult<BleAuthResponse> {
        val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        // With no account service or no active account, the request carries an empty accessId.
        val userId = accountSPApi?.activeAccountInfo?.iotVideoAccessId ?: ""
        Logger2.info(TAG, "设备认证：userId=$userId")
        val req = BleAuthRequest(
            ranNumber = name,
            tanKey = password,
            accessId = userId,
            language = LanguageIndexUtil.getLanguageIndex(AppBuildInfo.application)
        )
        return BleBindManager.authenticate(device, req)
    }

    suspend fun getConfigTanKey(deviceId: String): BleConfigTankey? =
        retry(3) {
            // An exception from onFail leaves this block, and retry decides whether the request
            // runs again.
            requestConfigTankey(deviceId)
        }

    private suspend fun requestConfigTankey(uuid: String): BleConfigTankey? =
        suspendCancellableCoroutine { cont ->
            val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
            // If no AccountMgrApi service is registered, the YOSEE account manager instance is
            // used.
            val  acmgr: AccountMgr = accountMgrApi?.getAccountMgr() ?:  AccountMgrInstance.YOSEE.get()
            acmgr.httpService
                .getBleConfigTankey(
                    uuid.parseLong(),
                    TankeyListener(cont)
                )
        }

    /**
     * Bridges the callback listener to the coroutine: onFail resumes with the error, and onSuccess
     * resumes with the JSON parsed into BleConfigTankey.
     */
    class TankeyListener(
        private val continuation: CancellableContinuation<BleConfigTankey?>,
    ) : SubscriberListener {
        override fun onFail(error: Throwable) {
            continuation.resumeWithException(error)
        }

        override fun onSuccess(jsonObject: JsonObject) {
            val data = GsonKit.fromJson(jsonObject.toString(), BleConfigTankey::class.java)
            Logger2.info("ConnectBleRepo","获取蓝牙加解密的秘钥")
            continuation.resume(data)
        }

        /**
         * Empty on purpose: only onFail and onSuccess resume the continuation.
         */
        override fun onStart() {
        }
    }
}
