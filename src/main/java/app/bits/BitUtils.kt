/*
 * Reads, sets, clears, flips and counts single bits of a 32-bit Int.
 */
package app.bits

object BitUtils {

    /** 设置或清除某一位 */
    fun setBit(value: Int, bit: Int, enable: Boolean): Int {
        return if (enable) {
            value or (1 shl bit)
        } else {
            // Clears the bit by ANDing with a mask that has every bit set except the target.
            value and (1 shl bit).inv()
        }
    }

    /** 获取某一位的状态 */
    fun getBit(value: Int, bit: Int): Int {
        return (value shr bit) and 1
    }

    /** 翻转某一位 */
    fun toggleBit(value: Int, bit: Int): Int {
        return value xor (1 shl bit)
    }

    /** 统计 1 的个数 */
    fun bitCount(value: Int): Int {
        var v = value
        var count = 0
        while (v != 0) {
            // Clears the lowest set bit, so the loop runs once per 1 bit: 12 (1100) becomes 8 then
            // 0, giving 2.
            v = v and (v - 1)
            count++
        }
        return count
    }

    /** 获取所有 1 的位的位置列表 */
    fun setBitIndices(value: Int): List<Int> {
        val result = mutableListOf<Int>()
        for (i in 0 until 32) {
            if (getBit(value, i) == 1) result.add(i)
        }
        return result
    }
}
