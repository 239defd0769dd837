package com.prinodex.yooseecompose.features.calrinix.impl.ui

/**
 * 等待触发当前 AI 管家回合的用户消息缓存。
 */
data class PendingTurnUserMessage(
    val id: String,
    val timestampMillis: Long,
    val text: String,
)
