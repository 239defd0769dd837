/*
 * Checks that FlowCallAdapter turns a Retrofit call into a flow that keeps an answer delivered
 * synchronously, inside enqueue itself. The same AnsweredCall is adapted twice: with true the flow
 * must emit a Loading action and then a Success action, and with false it must emit only the body.
 */
package com.fenrevo.iotvideo.http.interceptor.flow

import com.google.gson.JsonObject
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

    /** A call whose answer is there before the flow waits for it, as a fast server's is. */
    private class AnsweredCall(private val body: JsonObject) : Call<Any> {
        /**
         * The success arrives before enqueue returns, so the adapter must already be able to emit
         * by the time it calls enqueue.
         */
        override fun enqueue(callback: Callback<Any>) = callback.onResponse(this, Response.success(body))
        override fun execute(): Response<Any> = Response.success(body)
        override fun isExecuted() = true
        override fun cancel() {}
        override fun isCanceled() = false
        override fun clone(): Call<Any> = AnsweredCall(body)
        override fun request(): Request = Request.Builder().url("http://localhost/").build()
        override fun timeout(): Timeout = Timeout.NONE
    }

    @Test
    fun anAnswerThatComesAtOnceIsNotLost() = runBlocking {
        val ok = JsonObject().apply { addProperty("code", 0) }
        val actions = FlowAdapterFactory.FlowCallAdapter(JsonObject::class.java, true).adapt(AnsweredCall(ok)).toList()
        assertEquals(listOf(HttpAction.Loading::class, HttpAction.Success::class), actions.map { it!!::class })
        assertEquals(listOf(ok), FlowAdapterFactory.FlowCallAdapter(JsonObject::class.java, false).adapt(AnsweredCall(ok)).toList())
    }
}
