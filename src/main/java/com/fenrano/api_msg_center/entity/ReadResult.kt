package com.fenrano.api_msg_center.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * The data of a read-customer-message reply: how many customer messages are still unread.
 */
data class ReadResult(
    val unreadCount: Int?
) : IJsonEntity
