package app.numparse

/** The receiver as an Int; throws NumberFormatException for null or text that is not a number. */
fun String?.parseInt(): Int = NumberParser.parseInt(this)

/** The receiver as a Long; throws NumberFormatException for null or text that is not a number. */
fun String?.parseLong(): Long = NumberParser.parseLong(this)
