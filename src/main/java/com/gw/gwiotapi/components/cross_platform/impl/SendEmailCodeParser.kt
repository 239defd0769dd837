/*
 * Builds an HttpResponse<Unit> by decoding the text of a successful Result2 with the shared json
 * instance.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.utils.json

class SendEmailCodeParser constructor(
    private val result: Result2<*>
) {

    fun parse(): HttpResponse<Unit> {
        val r = (result as Result2.Success<*>).data
        // Under Kotlin's toString rules, a null data becomes the text "null" before decoding.
        return json.decodeFromString(r.toString())
    }

}
