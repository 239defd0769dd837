/*
 * Fetches host account details for a list of access ids under a timeout, maps the outcome to a
 * plugin result and delivers it to the callback on the main dispatcher. A null from the timed
 * request is treated as a timeout. Success maps each model to the plugin's account type, and
 * failure carries over the error's code and message.
 */
package com.prinodex.impl_plugin.api_impl

import app.account7.HostAccountInfo
import pluginapi.PluginResult
import app.app.AppBuildInfo
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostAccountComponent
import com.landalia.res_shared.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

internal suspend fun handleHostAccountInfoByAccessIds(accessIds: List<String>, impl: PluginApiImpl, callback: (PluginResult<List<HostAccountInfo>>) -> Unit) {
    Logger2.info("PluginApiImpl", "requestHostAccountInfoByAccessId.accessIds=$accessIds")
    val callRet = impl.requestPluginWithTimeout(PluginApiImpl.HOST_ACCOUNT_INFO_TIMEOUT) {
        GWIotHostAccountComponent.requestHostAccountInfoByAccessId(accessIds)
    }
    val callResult: PluginResult<List<HostAccountInfo>> = when (callRet) {
        null -> {
            Logger2.error("PluginApiImpl", "requestHostAccountInfoByAccessId timeout")
            // A timeout is reported with a fixed error code and a localized message.
            PluginResult.ResultError(
                "30401003".toInt(),
                AppBuildInfo.application.getString(R.string.request_timeout)
            )
        }
        is com.gw.gwiotapi.entities.Result2.Success -> {
            // Null data becomes an empty list and a null avatar URL an empty string, so a success
            // always carries a list.
            val ret = callRet.data?.map { model ->
                HostAccountInfo(
                    accessId = model.accessId,
                    avatarUrl = model.avatarUrl ?: "",
                    nickName = model.nickName
                )
            } ?: emptyList()
            PluginResult.ResultSuccess(ret)
        }
        is com.gw.gwiotapi.entities.Result2.Failure -> {
            // A missing error or reason falls back to code -1 and an empty message.
            PluginResult.ResultError(
                callRet.error?.reason?.code ?: -1,
                callRet.error?.message ?: ""
            )
        }
        else -> {
            PluginResult.ResultError(-1, "unknown error")
        }
    }
    // The callback is invoked on the main dispatcher, whatever thread the request finished on.
    withContext(Dispatchers.Main) {
        callback(callResult)
    }
}
