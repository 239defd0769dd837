package app.accountname

/**
 * Login names as the login screen builds them: a phone number is sent as "area-number" (for
 * example "86-13800001234"), while the recent-account store keeps the number alone.
 */
object AccountNameUtils {
    /** True for a name in the "area-number" form. */
    @JvmStatic
    fun needsConversion(name: String?): Boolean = name != null && Regex("\\d+-\\d+").matches(name)

    /** The number part of an "area-number" name. */
    @JvmStatic
    fun convert(name: String): String = name.substringAfter('-')
}
