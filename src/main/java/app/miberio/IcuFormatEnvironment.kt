/*
 * Holds the arguments and formatters that all nodes parsed from one template share; getArg gives
 * null for a missing key and for a key mapped to null.
 */
package app.miberio

import app.format.DateFormatter
import app.format.NumberFormatter
import app.format.TimeFormatter

internal data class IcuFormatEnvironment(
    val args: Map<String, Any?>,
    val numberFormatter: NumberFormatter,
    val dateFormatter: DateFormatter,
    val timeFormatter: TimeFormatter,
) {
    fun getArg(key: String): Any? = args[key]
}
