/*
 * Supplies LocaleInfo from the JVM's current default Locale and TimeZone on each call.
 */
package locale

import java.util.Locale
import java.util.TimeZone

class DefaultLocaleInfo : LocaleInfo {
    override fun getLanguage() : String = Locale.getDefault().language
    override fun getTimeZoneId() : String = TimeZone.getDefault().id
}
