/*
 * Reports any throwable raised further down the OkHttp chain to onCatch, then rethrows it so the
 * call still fails. Responses with HTTP error statuses come back normally and are not reported.
 */
package com.fenrevo.iotvideo.http.interceptor

import com.fenrevo.iotvideo.http.converter.gson.OnNetWorkError
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class NetworkErrorCatchInterceptor(
    var onCatch: OnNetWorkError = OnNetWorkError { }
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        try {
            return chain.proceed(request)
        } catch (throwable: Throwable) {
            onCatch.onError(throwable)
            throw throwable
        }
    }
}
