package util

object NumberConverter {
    /** Drops the fraction (a touch position in pixels to a whole pixel). */
    @JvmStatic
    fun toInt(value: Float): Int = value.toInt()
}
