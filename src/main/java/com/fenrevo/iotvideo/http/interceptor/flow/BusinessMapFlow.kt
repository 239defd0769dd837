/*
 * Provides static helpers that build or reshape coroutine Flows of Gson JsonObject responses.
 * emptyFlow and failFlow return ready-made flows, while withBusiness checks each emitted object's
 * "code" field and turns any nonzero value into a thrown error, so collectors see it as a failure.
 */
package com.fenrevo.iotvideo.http.interceptor.flow

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * HTTP响应流统一处理类
 */
object BusinessMapFlow {

    /**
     * 空数据流，返回接口成功
     */
    @JvmStatic
    fun emptyFlow(): Flow<HttpAction<JsonObject>> {
        return flowOf<HttpAction<JsonObject>>()
    }

    /**
     * 返回错误
     * @param e Exception
     */
    @JvmStatic
    fun failFlow(e: Exception): Flow<HttpAction<JsonObject>> {
        return flowOf<HttpAction<JsonObject>>(HttpAction.Fail(e))
    }

    /**
     * 带有Loading、Success、Fail状态的Flow。
     * @param original 原始Flow
     */
    @JvmStatic
    fun withActionBusiness(original: Flow<HttpAction<JsonObject>>): Flow<HttpAction<JsonObject>> {
        return original
    }

    /**
     * 带错误码处理的Flow。
     * 如果业务中调用的HTTP接口返回的错误码不为0，会通过异常结束
     * @param original 原始Flow
     */
    @JvmStatic
    fun withBusiness(original: Flow<JsonObject>): Flow<JsonObject> {
        return original.map { jsonObj ->
            val data: JsonElement? = jsonObj.get("code")
            // An object without a "code" field passes through unchecked.
            if (data != null) {
                val code = data.asInt
                if (code != 0) {
                    // For example, {"code":1} ends the flow with a Throwable whose message is that
                    // JSON text, while {"code":0} is emitted unchanged.
                    throw Throwable(jsonObj.toString())
                }
            }
            jsonObj
        }
    }
}
