/*
 * Generic result callback in which start and error hooks default to no-ops, so implementers must
 * supply only onSuccess.
 */
package com.gw.player.listener

interface IResultListener<T> {
    fun onStart() {}
    fun onError(code: Int, message: String? = null) {}
    fun onSuccess(data: T)
}
