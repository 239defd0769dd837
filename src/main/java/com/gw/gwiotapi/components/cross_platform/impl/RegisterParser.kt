/*
 * Reads a successful Result2 and decodes its payload text with the shared json instance into an
 * HttpResponse of UserLoginInfo.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.UserLoginInfo
import com.gw.gwiotapi.utils.json

class RegisterParser constructor(
    private val result: Result2<*>
) {

    fun parse(): HttpResponse<UserLoginInfo> {
        // parse can be called more than once; it keeps no state and decodes again each time.
        val r = (result as Result2.Success<*>).data
        return json.decodeFromString(r.toString())
    }

}
