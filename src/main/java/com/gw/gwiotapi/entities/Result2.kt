/*
 * Wraps an operation outcome as Success with optional data or Failure with a GWError, which
 * Failure can build from nothing, a message and Reason, or a Throwable.
 */
package com.gw.gwiotapi.entities

/**
 * @description:操作结果封装
 */
 sealed class Result2<T> {
    class Success<T>(val data:T?) : Result2<T>(){
        /**
         * Success() leaves data null, so callers must null-check even on success.
         */
        constructor():this(null)
    }

    class Failure<T>(val error: GWError) : Result2<T>(){
        constructor():this(GWError())

        constructor(msg:String = "",reason: Reason = Reason.Undefined):this(GWError(msg,reason))

        constructor(e: Throwable): this(GWError(e))
    }

    override fun toString(): String {
        return when(this) {
             is Success -> "Success(data=${this.data})"
             is Failure -> "Failure(err=${this.error})"
         }
     }
}
