/*
 * Converts a successful Result2's data to text and decodes it into an HttpResponse<Unit> with the
 * shared json instance.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.utils.json

class UnbindDeviceParser constructor(
    private val result: Result2<*>
) {

    fun parse(): HttpResponse<Unit> {
        val r = (result as Result2.Success<*>).data
        // Decoding errors pass straight to the caller.
        return json.decodeFromString(r.toString())
    }

}
