/*
 * Decodes the text of a successful Result2 into an HttpResponse carrying a UserToken, using the
 * shared json decoder.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.UserToken
import com.gw.gwiotapi.utils.json

class RefreshUserTokenParser constructor(
    private val result: Result2<*>
) {

    fun parse(): HttpResponse<UserToken> {
        val r = (result as Result2.Success<*>).data
        // The data is converted with toString, so its string form must be the JSON that this
        // response type expects.
        return json.decodeFromString(r.toString())
    }

}
