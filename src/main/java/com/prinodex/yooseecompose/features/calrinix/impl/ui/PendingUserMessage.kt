/*
 * Value holder for a query and source plus two nullable ids, compared by value.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal data class PendingUserMessage(
    val query: String,
    val source: String,
    val deviceIdOverride: String?,
    val retryAssistantMessageId: String?,
)
