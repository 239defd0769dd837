/*
 * Immutable locale value pairing a Compose locale with a separately stored region string; the
 * language tag, language and script come straight from the wrapped locale.
 */
package com.prinodex.kmpbase.resource.text

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.intl.Locale

@Immutable
@ConsistentCopyVisibility
data class AppLocale internal constructor(
    val composeLocale: Locale,
    val region: String
) {
    public fun toLanguageTag(): String {
        return composeLocale.toLanguageTag()
    }

    public val language: String
        get() = composeLocale.language

    public val script: String
        get() = composeLocale.script
}
