/*
 * Generic decoder for any Result2: the caller's reified RspData chooses the serializer for the
 * response body.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.utils.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.serializer

internal suspend inline fun <reified RspData> PerformRequestDefault(scope: CoroutineScope, result: Result2<Any?>):HttpResponse<RspData> {
    // Lookup goes through json.serializersModule, so contextual serializers registered there
    // apply; a Result2 that is not Success fails the cast.
    return json.decodeFromString(
        HttpResponse.serializer(json.serializersModule.serializer<RspData>()),
       (result as Result2.Success<*>).data.toString()
)
}
