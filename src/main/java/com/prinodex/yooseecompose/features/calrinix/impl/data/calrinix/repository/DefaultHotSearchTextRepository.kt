/*
 * Fetches a device's hot search words for one page through the account manager's HTTP service and
 * returns them as a Kotlin Result. The raw JSON body is decoded into HotSearchData on the default
 * dispatcher and re-wrapped as ApiResult2, which is then turned into a Result. Success also
 * requires the raw body to hold at least one recognized list key. Errors other than cancellation
 * are logged and returned as failures rather than thrown.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository

import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.accountmgr.AccountMgr
import com.prinodex.kmpsaas.accountmgr.entities.HotSearchData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Suggestion source backed by AccountMgr; it holds no state between calls.
 */
internal class DefaultHotSearchTextRepository(
    private val accountMgr: AccountMgr,
) : CalriNixSuggestionSource {
    companion object {
        /**
         * Top-level body keys, any one of which marks a response as well-formed.
         */
        private val RESPONSE_LIST_KEYS = listOf(
            "searchTexts",
            "hotWords",
            "texts",
            "list",
            "data",
        )
    }

    override suspend fun fetchHotWords(
        deviceId: String,
        page: Int,
        pageSize: Int,
    ): Result<List<String>> {
        // Rejected before any network call is made.
        if (deviceId.isBlank()) {
            return Result.failure(IllegalArgumentException("deviceId must not be blank"))
        }
        return try {
            val service = accountMgr.httpService
            val apiResult = service.getDeviceRecords(
                deviceId = deviceId,
                page = page,
                pageSize = pageSize,
            )
            // Keys are read from the undecoded body. They are empty for a Fail result or for a
            // body that is not a JSON object, so such responses cannot reach Result.success.
            val bodyKeys = ((apiResult as? ApiResult2.Success)?.data?.data as? JsonObject)?.keys.orEmpty()
            // Decoding runs on the default dispatcher, not on the caller's context.
            withContext(Dispatchers.Default) {
                when (apiResult) {
                    is ApiResult2.Fail -> ApiResult2.Fail<HttpResp<HotSearchData>?>(apiResult.error, apiResult.data)
                    is ApiResult2.Success -> {
                        val httpResp = apiResult.data
                        val json = httpResp?.data
                        if (json == null) {
                            // A missing body still counts as success here. It has no keys, so it
                            // ends as a failure below.
                            ApiResult2.Success<HttpResp<HotSearchData>?>(null)
                        } else {
                            try {
                                // Unknown fields are ignored, and invalid or null values fall back
                                // to defaults, so only structurally incompatible JSON throws.
                                val hotSearch = Json {
                                    ignoreUnknownKeys = true
                                    isLenient = true
                                    explicitNulls = false
                                    encodeDefaults = false
                                    coerceInputValues = true
                                }.decodeFromJsonElement(HotSearchData.serializer(), json)
                                ApiResult2.Success<HttpResp<HotSearchData>?>(
                                    HttpResp(
                                        data = hotSearch,
                                        code = httpResp.code,
                                        msg = httpResp.msg,
                                        requestId = httpResp.requestId,
                                    ),
                                )
                            } catch (e: Exception) {
                                // A decode error becomes a Fail that keeps the original response
                                // and surfaces as Result.failure.
                                ApiResult2.Fail<HttpResp<HotSearchData>?>(e, httpResp)
                            }
                        }
                    }
                }
            }.let { mapped ->
                when (mapped) {
                    is ApiResult2.Fail -> Result.failure(mapped.error)
                    is ApiResult2.Success -> {
                        // A null body or null list yields an empty list.
                        val list = mapped.data?.data?.list.orEmpty()
                        // 响应体不含 RESPONSE_LIST_KEYS 任一键时视为响应体异常
                        val hasRecognizedListKey =
                            bodyKeys.intersect(RESPONSE_LIST_KEYS.toSet()).isNotEmpty()
                        // Example: a body of {"data": []} returns the decoded list, while a body
                        // of {} fails even if decoding succeeded.
                        if (hasRecognizedListKey) {
                            Result.success(list)
                        } else {
                            Result.failure(IllegalStateException("getHotSearchText response body is empty"))
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming a failed Result.
            throw e
        } catch (e: Exception) {
            // Any other exception, including one thrown by getDeviceRecords, is logged at warning
            // level and returned as a failure.
            GWLog.w("HotSearchTextRepo", "getHotSearchText failed: ${e.message}")
            Result.failure(e)
        }
    }
}
