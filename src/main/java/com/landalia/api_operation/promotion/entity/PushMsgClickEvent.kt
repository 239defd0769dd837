/*
 * Push-message click data: type defaults to OPERATOR_MSG's code, and tag, url and planId accept
 * null.
 */
package com.landalia.api_operation.promotion.entity

import com.landalia.lib_json_kit.IJsonEntity

data class PushMsgClickEvent(
    val type: String = PushMsgType.OPERATOR_MSG.type,
    val tag: String?,
    val url: String?,
    val planId: String?
): IJsonEntity
