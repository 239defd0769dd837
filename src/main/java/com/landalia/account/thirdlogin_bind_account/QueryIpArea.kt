/*
 * Asks the account HTTP service for the current IP's region and passes the parsed response, or
 * null, to the callback. A count of zero or less, or a missing account manager or HTTP service,
 * gives null at once.
 */
package com.landalia.account.thirdlogin_bind_account

import com.landalia.account.entity.IpRegionResponse
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.flow2Bean
import app.componentlocator.ServiceLocator
import logging.Logger2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.google.gson.reflect.TypeToken

/**
 * Queries the region of the current IP, making up to [retryCount] attempts.
 */
fun queryIpArea(retryCount: Int, callback: (IpRegionResponse?) -> Unit) {
    if (retryCount <= 0) {
        callback(null)
        return
    }
    val accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
    val httpService = accountMgrApi?.getAccountMgr()?.httpService ?: run {
        callback(null)
        return
    }
    // Each attempt runs in a new main-thread coroutine, so callbacks that follow a request arrive
    // on the main thread.
    MainScope().launch {
        val result = flow2Bean(httpService.ipAddrQuery(), object : TypeToken<IpRegionResponse>() {})
        Logger2.info("QueryIpArea", "queryIpArea: $result")
        // Any non-success result retries with one fewer attempt, so a count of 3 allows three
        // requests before null.
        when (result) {
            is HttpAction.Success<*> -> callback(result.data as IpRegionResponse?)
            else -> if (retryCount > 1) queryIpArea(retryCount - 1, callback) else callback(null)
        }
    }
}
