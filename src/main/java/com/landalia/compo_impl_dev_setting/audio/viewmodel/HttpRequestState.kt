/*
 * Mutable holder for one request's lifecycle status, a JSON payload slot and the throwable that
 * ended it.
 */
package com.landalia.compo_impl_dev_setting.audio.viewmodel

import com.google.gson.JsonObject

class HttpRequestState {
    var status: Status? = null

    var jsonObject: JsonObject? = null

    var e: Throwable? = null

    override fun toString(): String {
        return "HttpRequestState(status=$status, jsonObject=$jsonObject, e=$e)"
    }

    enum class Status {
        START, SUCCESS, ERROR
    }
}
