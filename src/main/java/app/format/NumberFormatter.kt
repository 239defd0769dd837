/*
 * Parses any input to a Number, then sends it to the grouped or percent style that implementers
 * supply.
 */
package app.format

interface NumberFormatter {
    companion object NumberParser {
        /**
         * Strings are tried as Int, then Long, then Double, so "3000000000" becomes a Long. Null,
         * unparsable text and other types all become 0.
         */
        fun parse(value: Any?): Number = when (value) {
            is Number -> value
            is String -> value.toIntOrNull()
                ?: value.toLongOrNull()
                ?: value.toDoubleOrNull()
                ?: 0
            else -> 0
        }
    }

    fun format(value: Any?, formatSpec: String): String {
        val n = NumberParser.parse(value)
        // Only "percent", in any case, selects percent output; every other spec is grouped.
        return when (formatSpec.lowercase()) {
            "percent" -> formatPercent(n)
            else -> formatGrouped(n)
        }
    }
    fun formatGrouped(value: Number): String
    fun formatPercent(value: Number): String
}
