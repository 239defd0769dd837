/*
 * Turns the payload of a successful Result2 into an HttpResponse of UserMessageData by decoding
 * its text with the shared json instance.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.UserMessageData
import com.gw.gwiotapi.utils.json

class QueryUserMessageParser constructor(
    private val result: Result2<*>
) {

    fun parse(): HttpResponse<UserMessageData> {
        // The cast is a precondition: passing any Result2 variant other than Success throws
        // ClassCastException.
        val r = (result as Result2.Success<*>).data
        return json.decodeFromString(r.toString())
    }

}
