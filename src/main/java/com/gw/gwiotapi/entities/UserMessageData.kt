package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

/**
 *@Description: 消息列表
 */
@Serializable
data class UserMessageData(
    val end: Boolean,
    val list: List<UserMessage>? = null,
)
