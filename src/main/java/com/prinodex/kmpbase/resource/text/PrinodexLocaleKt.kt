/*
 * Maps any locale to one of the supported language keys, splitting Chinese into Hans or Hant, and
 * exposes the current app locale as a composition local.
 */
@file:JvmName("PrinodexLocaleKt")

package com.prinodex.kmpbase.resource.text

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.intl.Locale

val supportLanguageArray = arrayOf("en", "ar", "cs", "de", "el", "es", "fa", "fr", "in", "it", "ja", "ko", "ms", "nl", "pl", "pt", "ro", "ru", "sk", "th", "tr", "ur", "vi", "Hans", "Hant")
private val hantSubLans = arrayOf("HK", "TW", "MO")

fun AppLocale.isChineseLanguage() = composeLocale.isChineseLanguage()
fun Locale.isChineseLanguage() = this.toLanguage() == "Hans" || this.toLanguage() == "Hant"
fun AppLocale.toLanguage(): String = composeLocale.toLanguage()

fun Locale.toLanguage(): String {
    val locale = this
    return if (locale.language == "zh") {
        when {
            locale.script.equals("Hant", ignoreCase = true) -> "Hant"
            locale.script.equals("Hans", ignoreCase = true) -> "Hans"
            // Example: zh with no script and region tw uppercases to TW, found in the list, giving
            // Hant; zh-CN gives Hans.
            locale.region.uppercase() in hantSubLans -> "Hant"
            else -> "Hans"
        }
    } else if (locale.language in supportLanguageArray) locale.language else "en"
}


val LocalLocale: ProvidableCompositionLocal<AppLocale> = compositionLocalOf { PrinodexLocale.current }
