package com.fenrevo.iotvideo.http.interceptor.flow

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlowAdapterFactoryTest {

    /** A call whose answer is in before enqueue returns, as a fast server's can be under load. */
    private class AnsweredCall(private val body: JsonObject) : Call<Any> {
        override fun enqueue(callback: Callback<Any>) = callback.onResponse(this, Response.success(body))
        override fun execute(): Response<Any> = throw UnsupportedOperationException()
        override fun isExecuted() = true
        override fun cancel() {}
        override fun isCanceled() = false
        override fun clone(): Call<Any> = AnsweredCall(body)
        override fun request(): Request = Request.Builder().url("http://127.0.0.1/").build()
        override fun timeout(): Timeout = Timeout.NONE
    }

    @Test
    fun anAnswerThatComesAtOnceIsNotLost() = runBlocking {
        val body = JsonObject().apply { addProperty("code", 0) }
        @Suppress("UNCHECKED_CAST")
        val actions = (FlowAdapterFactory.FlowCallAdapter(JsonObject::class.java, true).adapt(AnsweredCall(body)) as Flow<HttpAction<*>>).toList()
        assertEquals(listOf("Loading", "Success"), actions.map { it.javaClass.simpleName })
    }
}
