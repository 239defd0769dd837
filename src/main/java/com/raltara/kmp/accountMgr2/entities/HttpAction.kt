/*
 * Converts a raw JSON API result into one with typed data, running the decoding on
 * Dispatchers.Default. Successes go through decoding, while failures are rebuilt with the same
 * error and data under the wider result type.
 */
package com.raltara.kmp.accountMgr2.entities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Decodes the JSON data of a successful response with [serializer].
 * A decoding error turns into a failure that keeps the original response.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun ApiResult2<HttpResp<JsonElement>>.asyncDecodeDataAs(
    serializer: KSerializer<Any>
): ApiResult2<HttpResp<Any>?> = withContext(Dispatchers.Default) {
    when (val result = this@asyncDecodeDataAs) {
        is ApiResult2.Success -> {
            // A null response and a response whose data field is null both give Success(null), not
            // a failure.
            result.data?.let {
                when {
                    it.data == null -> ApiResult2.Success(null)
                    else -> try {
                        // A new Json instance that ignores unknown keys is built on each call, so
                        // extra server fields don't break decoding. The code, msg and requestId
                        // are copied unchanged.
                        ApiResult2.Success(
                            HttpResp(
                                Json { ignoreUnknownKeys = true }.decodeFromJsonElement(serializer, it.data!!),
                                it.code,
                                it.msg,
                                it.requestId
                            )
                        )
                    } catch (e: Exception) {
                        ApiResult2.Fail(e, it)
                    }
                }
            } ?: ApiResult2.Success(null)
        }

        is ApiResult2.Fail -> ApiResult2.Fail(result.error, result.data)
    }
}
