/*
 * Formats numbers with comma thousands groups, or as whole percentages.
 */
package app.format

import kotlin.math.round

object GroupingNumberFormatter: NumberFormatter {
    override fun formatGrouped(value: Number): String {
        // Fractions are truncated first, so -1234567.9 becomes "1234567", is grouped from the
        // right as 765|432|1, and comes out as "-1,234,567".
        val s = value.toLong().toString()
        val sign = s.contains('-')
        val digits = s.removePrefix("-")
        val grouped = digits
            .reversed()
            .chunked(3)
            .joinToString(",")
            .reversed()
        return (if (sign) "-" else "") + grouped
    }

    override fun formatPercent(value: Number): String {
        // kotlin.math.round rounds ties to even, so 0.125 gives 12.5 and then "12%".
        val value = round(value.toDouble() * 100.0).toLong()
        val body = value.toString()
        return "$body%"
    }
}
