/*
 * Callback handed each HttpResp that HttpRespConverterFactory reads from a response body.
 */
package com.raltara.kmp.accountMgr2.convers

import com.raltara.kmp.accountMgr2.entities.HttpResp

interface HttpRespReceiver {

    suspend fun onReceiver(respStatus: HttpResp<*>)
}
