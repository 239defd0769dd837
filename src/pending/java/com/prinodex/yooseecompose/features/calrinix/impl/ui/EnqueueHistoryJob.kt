/*
 * Serializes history writes by chaining each snapshot write behind the previous job's completion.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import ai.butler.chat.ChatMessage
import kotlinx.coroutines.Deferred

/**
 * 串行写入聊天消息：先等待之前的作业完成，再写入当前快照
 *
 * @param previousJob 之前的作业
 * @param history 聊天历史
 */
internal suspend fun CalriNixVM.enqueueHistoryJob(
    previousJob: Deferred<Boolean>?,
    accessId: String,
    sessionId: String,
    deviceId: String,
    history: List<ChatMessage>,
): Boolean {
    // Null means no earlier write is pending, and the earlier job's Boolean result is ignored.
    previousJob?.await()
    return persistHistorySnapshot(
        accessId = accessId,
        sessionId = sessionId,
        deviceId = deviceId,
        history = history
    )
}
