/*
 * Formats the receiver as an ICU message pattern with a single named argument, count, in the
 * default locale, returning the receiver unchanged if formatting throws.
 */
package com.prinodex.cmp.impl_compose.stringres

import android.icu.text.MessageFormat
import logging.Logger2
import java.text.Format
import java.util.Locale

fun String.formatWithIcu(count: Int) : String {
    val messageFormat: Format = MessageFormat(this, Locale.getDefault())
    val arguments: MutableMap<String, Any> = HashMap()
    arguments["count"] = count
    return try {
        messageFormat.format(arguments)
    } catch (e: Exception) {
        Logger2.debug("ICUFormat", "formatICUTxt error:${e.message}")
        this
    }
}
