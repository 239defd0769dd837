/*
 * One request's state: Loading while pending, then Success with the body or Fail with the error.
 */
package com.fenrevo.iotvideo.http.interceptor.flow

/**
 * 带有Loading、Success、Fail状态的HTTP结果（FlowAdapterFactory 发出）
 */
sealed class HttpAction<T> {

    class Loading<T> : HttpAction<T>()

    class Success<T>(val data: T) : HttpAction<T>()

    class Fail<T>(val t: Throwable) : HttpAction<T>()
}
