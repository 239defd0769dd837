package com.prinodex.kmp.kormatter

import app.format.ClockTimeFormatter
import app.format.GroupingNumberFormatter
import app.format.SlashDateFormatter
import app.miberio.IcuParser

/**
 * printf-style formatting: "%s", "%1$s", "%d".
 */
fun String.format(vararg args: Any?): String = java.lang.String.format(this, *args)

/**
 * ICU message formatting with named arguments, e.g. "{count, plural, one {# hour} other {# hours}}"
 * with "count" to 3.
 */
fun String.formatNamed(vararg args: Pair<String, Any?>): String =
    IcuParser.parse(this, args.toMap(), GroupingNumberFormatter, SlashDateFormatter, ClockTimeFormatter).joinToString("")

/**
 * Named pairs go through ICU message formatting, other arguments through printf-style formatting.
 */
@Suppress("UNCHECKED_CAST")
fun String.formatWithArgs(vararg args: Any?): String =
    if (args.isNotEmpty() && args.all { it is Pair<*, *> && it.first is String }) {
        formatNamed(*args.map { it as Pair<String, Any?> }.toTypedArray())
    } else {
        format(*args)
    }
