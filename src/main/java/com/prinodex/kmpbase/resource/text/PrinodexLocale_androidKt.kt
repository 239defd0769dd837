/*
 * Builds an AppLocale whose region is copied from the given Compose locale.
 */
@file:JvmName("PrinodexLocale_androidKt")

package com.prinodex.kmpbase.resource.text

import androidx.compose.ui.text.intl.Locale

internal fun resolveAppLocale(locale: Locale): AppLocale =
    AppLocale(
        composeLocale = locale,
        region = locale.region
    )
