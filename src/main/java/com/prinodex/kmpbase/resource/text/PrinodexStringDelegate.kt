/*
 * Reads a key in the current locale's language, giving an empty string when absent.
 */
package com.prinodex.kmpbase.resource.text

object PrinodexStringDelegate {
    fun valueForKey(key: String): String {
        val language = PrinodexLocale.current.toLanguage()
        return PrinodexStringRes.read(language,key) ?: ""
    }
}
