/*
 * Singleton component that exposes a nullable language code through a read-only getter.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import com.gw.gwiotapi.entities.LanguageCode

object LanguageHolder: Component {
    private var language: LanguageCode? = null

    fun getLanguage(): LanguageCode? = language
}
