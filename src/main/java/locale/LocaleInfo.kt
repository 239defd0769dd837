/*
 * Reports a language code and a time zone id, both as strings.
 */
package locale

interface LocaleInfo {
    fun getLanguage() : String
    fun getTimeZoneId() : String
}
