package app.locale2

import android.content.Context

/**
 * The language and country of the phone's current locale.
 */
object DeviceUtils2 {
    /** The locale's language code, such as "en" or "zh". */
    @JvmStatic
    fun getLanguage(context: Context): String = context.resources.configuration.locales[0].language

    /** The locale's country code, such as "US"; empty when the locale names none. */
    @JvmStatic
    fun getCountry(context: Context): String = context.resources.configuration.locales[0].country

    @JvmStatic
    fun isChineseLanguage(context: Context): Boolean = getLanguage(context).startsWith("zh", ignoreCase = true)
}
