/*
 * Describes a transient chat notice as one of three sealed cases (loading, info or error), each
 * carrying only a message string, so consumers branch on the case.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

sealed interface AiChatNotification {
    val message: String

    /**
     * loading 提示。
     */
    data class Loading(override val message: String) : AiChatNotification

    /**
     * 普通信息提示。
     */
    data class Info(override val message: String) : AiChatNotification

    /**
     * 错误提示。
     */
    data class Error(override val message: String) : AiChatNotification
}
