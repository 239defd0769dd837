package app.language

/**
 * Told by [LanguageManager] when the phone's language changes.
 */
fun interface LanguageChangeListener {
    fun onLanguageChanged()
}
