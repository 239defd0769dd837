/*
 * Decodes a JSON string into a PushMsg and returns the outcome as a Result2, so callers get a
 * value or an exception instead of a throw.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import com.gw.gwiotapi.entities.PushMsg
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.utils.json

object PushMsgParser : Component {
    fun parsePushMsgFrom(input: String): Result2<PushMsg> {
        return try {
            val pushMsg: PushMsg = json.decodeFromString<PushMsg>(input)
            Result2.Success(pushMsg)
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
