/*
 * Maps push-message kinds to string codes; PushMsgClickEvent takes OPERATOR_MSG's code as its
 * default type.
 */
package com.landalia.api_operation.promotion.entity

enum class PushMsgType(val type: String) {
    OPERATOR_MSG("1")
}
