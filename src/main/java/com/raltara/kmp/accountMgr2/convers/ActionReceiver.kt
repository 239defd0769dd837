/*
 * Callback that HttpActionConverterFactory calls with each ApiResult2 built from a response body,
 * before the result is returned.
 */
package com.raltara.kmp.accountMgr2.convers

import com.raltara.kmp.accountMgr2.entities.ApiResult2

interface ActionReceiver {

    suspend fun onReceiver(result: ApiResult2<*>)
}
