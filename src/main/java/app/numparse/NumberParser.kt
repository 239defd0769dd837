package app.numparse

/**
 * Number parsing for text from servers, devices and input: the plain forms throw
 * NumberFormatException, the Safe forms give 0 for text that is not a number.
 */
object NumberParser {

    fun parseInt(text: String?): Int = text!!.trim().toInt()

    fun parseLong(text: String?): Long = text!!.trim().toLong()

    fun parseIntWithRadix(text: String?, radix: Int): Int = text!!.trim().toInt(radix)

    fun parseIntSafe(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    fun parseLongSafe(text: String?): Long = text?.trim()?.toLongOrNull() ?: 0L
}
