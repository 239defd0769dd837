/*
 * Packs a BitSet's low 32 bits into an Int: bits {0, 2} give 5.
 */
package com.fenrevo.iotvideo.ktx

import java.util.BitSet

/** 位集合转为整数，第 0 位为最低位 */
fun BitSet.toInt(): Int {
    var value = 0
    for (i in 0 until minOf(length(), Int.SIZE_BITS)) {
        if (get(i)) value = value or (1 shl i)
    }
    return value
}
