/*
 * Declares three action constants whose ordinals follow declaration order.
 */
package com.prinodex.kmp.kormatter.utils

enum class PartAction {
    CUSTOM,
    STANDARD,
    FORBIDDEN
}
