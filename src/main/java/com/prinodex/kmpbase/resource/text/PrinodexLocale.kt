/*
 * Holds the app locale in Compose state, seeded from the system locale and replaced from a
 * language tag; composables reading currentState recompose when it changes.
 */
package com.prinodex.kmpbase.resource.text

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.intl.Locale

object PrinodexLocale {
    private val _currentLocale: MutableState<AppLocale> = mutableStateOf(com.prinodex.kmpbase.resource.text.resolveAppLocale(Locale.current))
    val current: AppLocale get() = _currentLocale.value
    
    val currentState: State<AppLocale> get() = _currentLocale

    fun updateCurrent(tag: String) {
        // If resolving the tag throws, the existing locale is written back unchanged.
        _currentLocale.value = try {
            com.prinodex.kmpbase.resource.text.resolveAppLocale(Locale(tag))
        } catch (_: Exception) {
            _currentLocale.value
        }
    }
}
