/*
 * Enumerates promotion display modes: none, corner URL or floating window.
 */
package com.landalia.api_operation.promotion.float_window.entity

enum class PromotionType {
    NONE,CORNER_URL,FLOAT_WINDOW
}
