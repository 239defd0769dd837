/*
 * Declares paged fetching of hot-word strings for an access id, wrapped in a Result.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository

import kotlin.Result

interface CalriNixSuggestionSource {
    suspend fun fetchHotWords(
        accessId: String,
        page: Int,
        pageSize: Int
    ): Result<List<String>>
}
