/*
 * Plugs into Retrofit as a call adapter factory so that service methods can return a coroutine
 * Flow. get inspects the declared return type and builds a FlowCallAdapter that either emits the
 * plain body or wraps the request's progress in HttpAction states. Inside the adapter, httpAdapt
 * enqueues the call and pushes raw markers into one channel: Unit first, then either the body or a
 * Throwable. adapt then translates that stream for the chosen mode. A JsonObject body with a
 * "code" field counts as success only when the code reads as zero.
 */
package com.fenrevo.iotvideo.http.interceptor.flow

import com.google.gson.JsonObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Flow 适配器工厂
 */
class FlowAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        @JvmStatic
        fun create(): FlowAdapterFactory {
            return FlowAdapterFactory()
        }
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<Any, Flow<*>>? {
        // Returning null for a non-Flow return type lets Retrofit try the next registered factory.
        if (getRawType(returnType) != Flow::class.java) {
            return null
        }
        // For Flow<HttpAction<User>>, flowType is HttpAction<User> and responseType becomes User,
        // so Retrofit's converter deserializes User. For Flow<User>, User itself is the body type.
        val flowType = getParameterUpperBound(0, returnType as ParameterizedType)
        // 如果Flow<...> 内的泛型不是 HttpAction<...>
        if (getRawType(flowType) != HttpAction::class.java) {
            return FlowCallAdapter(flowType, false)
        } else {
            // 如果Flow<...> 内的泛型是 HttpAction<T>
            if (flowType is ParameterizedType) {
                val responseType = getParameterUpperBound(0, flowType)
                return FlowCallAdapter(responseType, true)
            }
            // A raw HttpAction gives no type argument to take the body type from, so such a
            // declaration is rejected when the adapter is looked up.
            throw IllegalArgumentException("HttpAction<T> 必须添加泛型")
        }
    }

    class FlowCallAdapter(private val bodyType: Type, private val isHttpAction: Boolean) :
        CallAdapter<Any, Flow<*>> {

        override fun responseType(): Type {
            return bodyType
        }

        private fun httpAdapt(call: Call<Any>): Flow<Any> {
            return callbackFlow<Any> {
                // Unit is sent before the request starts so the HttpAction mode can emit Loading
                // first; the plain mode skips it.
                send(Unit)
                call.enqueue(object : Callback<Any> {
                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        // Failures travel as channel items rather than as a close cause, so each
                        // adapt branch decides how to surface them.
                        trySendBlocking(t)
                        close()
                    }

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        if (!response.isSuccessful) {
                            onFailure(call, HttpException(response))
                            return
                        }
                        try {
                            val requestBody = response.body()
                            if (requestBody == null) {
                                onFailure(call, Exception("invalid data"))
                                return
                            }

                            // 不是JsonObject的话，直接返回，不需要处理错误码
                            if (requestBody !is JsonObject) {
                                trySendBlocking(requestBody)
                                close()
                                return
                            }
                            // 不包含 code 错误码，直接返回
                            val codeValue = requestBody["code"]
                            if (codeValue == null) {
                                trySendBlocking(requestBody)
                                close()
                                return
                            }
                            // 包含 code 错误码的处理
                            try {
                                // 错误码检查，错误码 = 0 ，直接返回，否则抛出错误码错误
                                val code = codeValue.asInt
                                // For example, {"code":0,"data":{}} is sent as the result, while
                                // {"code":5} goes through onFailure, which sends a Throwable
                                // carrying the whole JSON text and then closes.
                                if(code == 0) {
                                    trySendBlocking(requestBody)
                                    close()
                                }else{
                                    val exception = Throwable(requestBody.toString())
                                    onFailure(call, exception)
                                }
                            }catch (e: Exception) {
                                // code 不是Int:             {"code":"0"}
                                trySendBlocking(requestBody)
                                close()
                            }
                        } catch (ex: Exception) {
                            // Any other exception while reading the body is reported as a failure
                            // instead of escaping the callback.
                            onFailure(call, ex)
                        }
                    }
                })
                // Keeps the producer alive until a callback closes the channel. If the collector
                // cancels first, the pending HTTP call is cancelled.
                awaitClose {
                    // flow 被取消或通道关闭时调用
                    call.cancel()
                    println("${Date()} - closeByHttpAdapt")
                }
            }
        }

        override fun adapt(call: Call<Any>): Flow<*> {
            // 如果返回的Flow的泛型类型不是HttpAction
            return when(isHttpAction ) {
                false -> callbackFlow<Any> {
                    httpAdapt(call).collect { data ->
                        if (data != Unit) {
                            if (data is Throwable) {
                                // Closing with the Throwable ends this flow exceptionally, so
                                // collectors receive the error as an exception.
                                close(data)
                            } else {
                                send(data)
                                close()
                            }
                        }
                    }
                    awaitClose {
                        println("${Date()} - closeByNotHttpAction")
                    }
                }
                // 如果返回的Flow的泛型类型是HttpAction
                true -> httpAdapt(call).map { returnObj ->
                    if (returnObj == Unit) {
                        // Unit 为请求开始时发送的标记
                        HttpAction.Loading<Any>()
                    } else if(returnObj is Throwable) {
                        // In this mode errors never throw. A failure becomes a final Fail item
                        // after Loading, and collectors must check for it.
                        HttpAction.Fail<Any>(returnObj)
                    }else{
                        HttpAction.Success<Any>(returnObj)
                    }
                }
            }
        }
    }

}
