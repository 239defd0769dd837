package util

/** Small numeric helpers that views and utilities share. */
object MathUtil {
    @JvmStatic
    fun min(a: Int, b: Int): Int = if (a <= b) a else b

    @JvmStatic
    fun min(a: Float, b: Float): Float = kotlin.math.min(a, b)

    @JvmStatic
    fun max(a: Int, b: Int): Int = if (a >= b) a else b

    @JvmStatic
    fun max(a: Float, b: Float): Float = kotlin.math.max(a, b)

    /** [value] kept within [min]..[max]; the lower bound wins when the range is empty. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value > max) max(min, max) else max(value, min)

    @JvmStatic
    fun coerceAtLeast(value: Int, minimum: Int): Int = max(value, minimum)

    @JvmStatic
    fun coerceAtLeast(value: Float, minimum: Float): Float = max(value, minimum)
}
