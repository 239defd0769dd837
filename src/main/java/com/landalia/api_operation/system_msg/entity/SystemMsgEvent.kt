/*
 * Immutable system-message event; tag, noticeTag and jumpUrl are all required non-null strings.
 */
package com.landalia.api_operation.system_msg.entity

import com.landalia.lib_json_kit.IJsonEntity

data class SystemMsgEvent(
    val tag: String,
    val noticeTag: String,
    val jumpUrl: String
) : IJsonEntity
