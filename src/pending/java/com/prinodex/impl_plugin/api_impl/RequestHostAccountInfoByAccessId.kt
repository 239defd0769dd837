package com.prinodex.impl_plugin.api_impl

import account.HostAccountInfo
import account.Result2
import app.app.AppBuildInfo
import app.iot.components.IotComponentFacade
import com.landalia.res_shared.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

internal suspend fun PluginApiImpl.requestHostAccountInfoByAccessId(accessIds: List<String>, callback: (Result2<List<HostAccountInfo>>) -> Unit) {
    Logger2.info("PluginApiImpl", "requestHostAccountInfoByAccessId.accessIds=$accessIds")
    // A null result is treated as a timeout.
    val callRet = requestPluginWithTimeout(PluginApiImpl.HOST_ACCOUNT_INFO_TIMEOUT) {
        IotComponentFacade.queryHostAccounts(accessIds)
    }
    val callResult: Result2<List<HostAccountInfo>> = when (callRet) {
        null -> {
            Logger2.error("PluginApiImpl", "requestHostAccountInfoByAccessId timeout")
            // A fixed error code with a localized timeout message.
            Result2.ResultError(
                "30401003".toInt(),
                AppBuildInfo.application.getString(R.string.request_timeout)
            )
        }
        is com.gw.gwiotapi.entities.Result2.Success -> {
            // Null data becomes an empty list, and a null avatar becomes an empty path.
            val ret = callRet.data?.map { model ->
                HostAccountInfo(
                    accessId = model.accessId,
                    headPhotoPath = model.avatarUrl ?: "",
                    nickName = model.nickName
                )
            } ?: emptyList()
            Result2.ResultSuccess(ret)
        }
        is com.gw.gwiotapi.entities.Result2.Failure -> {
            // A Failure with no error gives code -1 and an empty message.
            Result2.ResultError(
                callRet.error?.reason?.code2 ?: -1,
                callRet.error?.message ?: ""
            )
        }
        else -> {
            Result2.ResultError(-1, "unknown error")
        }
    }
    // The callback always runs on the main dispatcher, whatever the outcome.
    withContext(Dispatchers.Main) {
        callback(callResult)
    }
}
