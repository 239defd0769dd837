/*
 * Parses a successful Result2 payload into an HttpResponse holding AIEventListData.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.AIEventListData
import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.utils.json
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun QueryAIEventListPerformRequest(scope: CoroutineScope, result: Result2<Any?>):HttpResponse<AIEventListData> {
    // Any other Result2 case fails the cast with ClassCastException, and decoding reads the
    // payload's toString() text.
    return json.decodeFromString(
        HttpResponse.serializer(AIEventListData.serializer()),
       (result as Result2.Success<*>).data.toString()
)
}
