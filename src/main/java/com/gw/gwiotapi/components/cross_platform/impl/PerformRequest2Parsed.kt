/*
 * Decodes a successful Result2 of String into an HttpResponse whose body type the caller picks.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HttpResponse
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.utils.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.serializer

internal suspend inline fun <reified RspData> PerformRequest2Parsed(scope: CoroutineScope, result: Result2<kotlin.String>):HttpResponse<RspData> {
    // Being inline with a reified RspData lets serializer<RspData>() find the body serializer in
    // json's module at each call site.
    return json.decodeFromString(
        HttpResponse.serializer(json.serializersModule.serializer<RspData>()),
       (result as Result2.Success<kotlin.String>).data.toString()
)
}
