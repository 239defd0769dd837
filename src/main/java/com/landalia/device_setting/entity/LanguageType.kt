/*
 * Language choices, each carrying its short code string in value.
 */
package com.landalia.device_setting.entity

enum class LanguageType(val value: String) {
    CHINESE("zh"),
    ENGLISH("en")
}
