/*
 * Enumerates eight ICU context kinds; ordinals follow declaration order.
 */
package com.prinodex.kmp.kormatter.icu

enum class IcuContextType {
    Text,
    Hash,
    Plural,
    SelectOrdinal,
    Select,
    Number,
    Date,
    Time,
}
