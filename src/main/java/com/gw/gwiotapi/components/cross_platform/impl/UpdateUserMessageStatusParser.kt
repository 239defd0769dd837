/*
 * Takes a successful Result2, renders its data as text and decodes that into an HttpResponse<Unit>
 * with the shared json instance.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.utils.json

class UpdateUserMessageStatusParser constructor(
    private val result: Result2<*>
) {

    fun parse(): HttpResponse<Unit> {
        val r = (result as Result2.Success<*>).data
        // Whatever the decoder throws for text it cannot decode reaches the caller.
        return json.decodeFromString(r.toString())
    }

}
