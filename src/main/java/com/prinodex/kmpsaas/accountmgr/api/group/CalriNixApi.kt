package com.prinodex.kmpsaas.accountmgr.api.group

import com.prinodex.kmpsaas.accountmgr.api.ApiResult
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixChatRequest
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixChatStream
import com.prinodex.kmpsaas.accountmgr.model.calrinix.CalriNixStopRequest

/**
 * AI 管家 API。
 *
 * - [startCalriNixChat] 返回 [CalriNixChatStream]，由调用方收集事件流
 * - [stopCalriNixChat] 停止当前对话
 */
interface CalriNixApi {
    /**
     * Not suspend, so this returns the stream without waiting; events arrive only while the caller
     * collects it.
     */
    fun startCalriNixChat(request: CalriNixChatRequest): CalriNixChatStream

    /**
     * Suspends until the stop call yields its ApiResult. It is a separate call from the stream
     * returned by startCalriNixChat.
     */
    suspend fun stopCalriNixChat(request: CalriNixStopRequest): ApiResult
}
