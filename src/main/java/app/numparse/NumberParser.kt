package app.numparse

/**
 * Number parsing for text from servers, devices and input: the plain forms throw
 * NumberFormatException, the Safe forms give 0 for text that is not a number.
 */
object NumberParser {

    fun parseInt(text: String?): Int = java.lang.Integer.parseInt(text)

    fun parseLong(text: String?): Long = java.lang.Long.parseLong(text)

    fun parseIntWithRadix(text: String?, radix: Int): Int = java.lang.Integer.parseInt(text, radix)

    fun parseIntSafe(text: String?): Int = text?.toIntOrNull() ?: 0

    fun parseLongSafe(text: String?): Long = text?.toLongOrNull() ?: 0L
}
