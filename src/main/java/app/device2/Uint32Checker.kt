package app.device2

import app.numparse.NumberParser

object Uint32Checker {

    /**
     * Null and non-numeric strings return false. Only a negative value or one above 4294967295
     * returns true.
     */
    fun isOutOfUint32Range(value: String?): Boolean {
        if (null == value) return false
        return try {
            val longValue = NumberParser.parseLong(value)
            longValue < 0L || longValue > 4294967295L
        } catch (e: NumberFormatException) {
            false
        }
    }
}
