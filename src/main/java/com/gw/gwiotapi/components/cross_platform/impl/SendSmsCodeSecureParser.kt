/*
 * Decodes the payload text of a successful Result2 into an HttpResponse<Unit> through the shared
 * json decoder.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.utils.json

class SendSmsCodeSecureParser constructor(
    private val result: Result2<*>
) {

    fun parse(): HttpResponse<Unit> {
        // Any Result2 other than Success fails at this cast with ClassCastException.
        val r = (result as Result2.Success<*>).data
        return json.decodeFromString(r.toString())
    }

}
