/*
 * Plural helpers used by IcuNode: English cardinal and ordinal category names, plus lenient
 * conversion of arguments to Int.
 */
package app.miberio

/**
 * English cardinal rules: only 1 gives one; 0, 2, 21 and negative counts give "other".
 */
internal fun cardinalCategory(count: Int): String {
    return when {
        count == 1 -> "one"
        else -> "other"
    }
}

/**
 * For example, 22 gives 'two' and 112 gives 'other'. A negative count leaves a negative remainder,
 * so -1 falls to 'other'.
 */
internal fun ordinalCategory(count: Int): String {
    val mod10 = count % 10
    val mod100 = count % 100
    return when {
        mod10 == 1 && mod100 != 11 -> "one"
        mod10 == 2 && mod100 != 12 -> "two"
        mod10 == 3 && mod100 != 13 -> "few"
        else -> "other"
    }
}

/**
 * Non-numeric strings and other types give 0; '2.7' truncates to 2.
 */
internal fun toIntOrZero(value: Any?): Int =
    when (value) {
        is Number -> value.toInt()
        is String -> value.toDoubleOrNull()?.toInt() ?: 0
        else -> 0
    }
