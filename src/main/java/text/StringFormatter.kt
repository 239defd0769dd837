package text

/**
 * String helpers shared by the app's screens.
 */
object StringFormatter {
    /** Fills the format's %s/%d placeholders with args, as String.format does. */
    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(format, *args)

    /** True for text that holds at least one character. */
    @JvmStatic
    fun isValid(text: String?): Boolean = !text.isNullOrEmpty()

    /** True for text that is an e-mail address (android.util.Patterns.EMAIL_ADDRESS). */
    @JvmStatic
    fun isValidEmail(text: String?): Boolean = text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /** True for text made only of the digits 0-9 (at least one). */
    @JvmStatic
    fun isNumeric(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in '0'..'9' }

    /** True for a device id: digits only, within a Long (the form the servers take it in). */
    @JvmStatic
    fun isValidDeviceId(text: String?): Boolean = isNumeric(text) && text!!.toLongOrNull() != null

    /** The items joined as "[a, b]"; "null" for a null array. */
    @JvmStatic
    fun arrayToString(items: Array<String?>?): String = items?.contentToString() ?: "null"

    /** The text as a Long, or defaultValue for null or text that is not a number. */
    @JvmStatic
    fun parseLongOrDefault(text: String?, defaultValue: Long): Long = text?.toLongOrNull() ?: defaultValue

    /** True for a phone number without its country code: digits only, at most 15 (E.164). */
    @JvmStatic
    fun isPhoneNumber(text: String?): Boolean = isNumeric(text) && text!!.length <= 15

    /** True for a mainland China mobile number: 11 digits starting with 1. */
    @JvmStatic
    fun isChinaPhoneNumber(text: String?): Boolean = text != null && Regex("1\\d{10}").matches(text)

    /** True for a dotted IPv4 or an IPv6 address (android.util.Patterns.IP_ADDRESS). */
    @JvmStatic
    fun isIpAddress(text: String?): Boolean = text != null && android.util.Patterns.IP_ADDRESS.matcher(text).matches()

    /** True for a phone number written with its country code: "+86-13800000000" or "+8613800000000". */
    @JvmStatic
    fun isPhoneNumberWithCode(text: String?): Boolean = text != null && Regex("\\+\\d{1,4}-?\\d{1,15}").matches(text)
}
