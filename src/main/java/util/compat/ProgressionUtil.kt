/*
 * Finds the last value a stepped Int or Long progression actually reaches within its end bound,
 * using a modulo that is never negative. E.g. start 1, end 10, step 4: differenceModulo(10, 1, 4)
 * = mod(2 - 1, 4) = 1, so the last element is 9.
 */
package util.compat

internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    when {
        // When start is already at or past end, end itself is returned.
        step > 0 -> return if (start >= end) end else end - differenceModulo(end, start, step)
        step < 0 -> return if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}

internal fun getProgressionLastElementLong(start: Long, end: Long, step: Long): Long {
    when {
        step > 0 -> return if (start >= end) end else end - differenceModuloLong(end, start, step)
        step < 0 -> return if (start <= end) end else end + differenceModuloLong(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}

/**
 * Each operand is reduced first, so the difference stays between -c and c and cannot overflow.
 */
internal fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c)
}

internal fun differenceModuloLong(a: Long, b: Long, c: Long): Long {
    return modLong(modLong(a, c) - modLong(b, c), c)
}

internal fun mod(a: Int, b: Int): Int {
    val mod = a % b
    // Kotlin % keeps the sign of the dividend; adding b moves it into 0 until b, e.g. -3 % 4 = -3
    // becomes 1.
    return if (mod >= 0) mod else mod + b
}

internal fun modLong(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
