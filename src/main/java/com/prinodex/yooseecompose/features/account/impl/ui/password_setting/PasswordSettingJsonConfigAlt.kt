package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import kotlinx.serialization.json.JsonBuilder

/**
 * Same settings as [PasswordSettingJsonConfig].
 */
internal val PasswordSettingJsonConfigAlt: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    isLenient = true
    prettyPrint = false
    explicitNulls = false
    encodeDefaults = true
}
