/*
 * Json builder settings that accept unknown keys and lenient input, and leave null fields out.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import kotlinx.serialization.json.JsonBuilder

internal val PasswordSettingJsonConfig: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    isLenient = true
    prettyPrint = false
    explicitNulls = false
    encodeDefaults = true
}
