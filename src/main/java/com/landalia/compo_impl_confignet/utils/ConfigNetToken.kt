/*
 * Requests a network-configuration token for a device from the account manager's HTTP service and
 * reports the outcome through resultCallback. Account data comes from AccountSPApi and the manager
 * from AccountMgrApi, each with a fallback. The callback always gets a response code: "0" on
 * success, or the parsed error code with a null result on failure.
 */
package com.landalia.compo_impl_confignet.utils

import android.text.TextUtils
import app.componentlocator.ServiceLocator
import app.device2.HttpErrorParser
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.netconfig.data.NetMatchTokenResult
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import logging.Logger2

/**
 * 查询设备的配网token信息
 */
fun queryConfigNetToken(
    deviceId: String?,
    resetCode: String?,
    resultCallback: (NetMatchTokenResult?, response: String) -> Unit
) {
    Logger2.info("queryConfigNetToken", "获取配网token：deviceId=${deviceId}, resetCode=${resetCode}")
    val spService: AccountSPApi? = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
    val accountInfo = spService?.activeAccountInfo
    val accountMgrService = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
    // let runs even when accountInfo or its terminalId is null. TextUtils.isEmpty treats null as
    // empty, so both null and "" fall back to the terminal id from the P2P algorithm.
    val terminalId = accountInfo?.terminalId.let {
        if (TextUtils.isEmpty(it)) {
            IoTVideoInitializer.getP2pAlgorithm().getTerminalId().toString()
        } else {
            it
        }
    }
    // Falls back to the YOSEE instance when AccountMgrApi is not registered or returns no manager.
    val accountMgr = accountMgrService?.getAccountMgr()
        ?: AccountMgrInstance.YOSEE.get()

    accountMgr.httpService.getConfigNetToken(
        accountInfo?.iotVideoAccessId,
        terminalId,
        deviceId,
        0,
        resetCode,
        object : SubscriberListener {
            override fun onStart() {}

            override fun onSuccess(jsonObject: JsonObject) {
                // A success without a data object, or with a non-object data value, still reports
                // "0" with a null result, so callers must check both values.
                val netMatchTokenResult: NetMatchTokenResult? =
                    if (jsonObject.has("data")) {
                        val jsonElement: JsonElement = jsonObject.get("data")
                        if (jsonElement.isJsonObject) {
                            GsonKit.fromJson(
                                jsonElement.toString(),
                                NetMatchTokenResult::class.java
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                resultCallback.invoke(netMatchTokenResult, "0")
            }

            override fun onFail(throwable: Throwable) {
                val response: String = HttpErrorParser.parseErrorCode(throwable)
                resultCallback.invoke(null, response)
            }
        }
    )
}
