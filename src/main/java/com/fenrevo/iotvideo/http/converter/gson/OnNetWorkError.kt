/*
 * Callback that receives each throwable caught by NetworkErrorCatchInterceptor.
 */
package com.fenrevo.iotvideo.http.converter.gson

fun interface OnNetWorkError {

    fun onError(throwable: Throwable)
}
