/*
 * Provides small integer helpers and little-endian byte codecs for KCP headers. itimediff relies
 * on Int subtraction wrapping: later = Int.MIN_VALUE and earlier = Int.MAX_VALUE gives 1, which is
 * correct while the real gap stays under 2^31. ibound clamps middle into lower..upper, and if
 * lower exceeds upper, upper wins.
 */
package com.prinodex.kmpbase.gwble.internal.kcp

/**
 * 取最小值。
 */
internal fun imin(a: Int, b: Int): Int = if (a <= b) a else b

/**
 * 取最大值。
 */
internal fun imax(a: Int, b: Int): Int = if (a >= b) a else b

/**
 * 界定区间。
 */
internal fun ibound(lower: Int, middle: Int, upper: Int): Int = imin(imax(lower, middle), upper)

/**
 * 计算时间差（时间戳回绕安全）。
 */
internal fun itimediff(later: Int, earlier: Int): Int = later - earlier

/**
 * 将 8 位无符号整数编码到缓冲区。
 */
internal fun encode8u(p: ByteArray, offset: Int, c: Int) {
    p[offset] = (c and 0xFF).toByte()
}

/**
 * 从缓冲区解码 8 位无符号整数。
 */
internal fun decode8u(p: ByteArray, offset: Int): Int {
    // Masking undoes sign extension, so byte -1 reads as 255.
    return (p[offset].toInt() and 0xFF)
}

/**
 * 将 16 位无符号整数按小端序编码到缓冲区。
 */
internal fun encode16u(p: ByteArray, offset: Int, w: Int) {
    // w = 0x1234 writes 0x34 and then 0x12; bits above 16 are dropped.
    p[offset] = (w and 0xFF).toByte()
    p[offset + 1] = ((w shr 8) and 0xFF).toByte()
}

/**
 * 从缓冲区按小端序解码 16 位无符号整数。
 */
internal fun decode16u(p: ByteArray, offset: Int): Int {
    val lo = p[offset].toInt() and 0xFF
    val hi = p[offset + 1].toInt() and 0xFF
    return lo or (hi shl 8)
}

/**
 * 将 32 位无符号整数按小端序编码到缓冲区。
 */
internal fun encode32u(p: ByteArray, offset: Int, l: Long) {
    p[offset] = (l and 0xFF).toByte()
    p[offset + 1] = ((l shr 8) and 0xFF).toByte()
    p[offset + 2] = ((l shr 16) and 0xFF).toByte()
    p[offset + 3] = ((l shr 24) and 0xFF).toByte()
}

/**
 * 从缓冲区按小端序解码 32 位无符号整数。
 */
internal fun decode32u(p: ByteArray, offset: Int): Long {
    // Bytes FF FF FF FF give 4294967295, not -1, because the Long keeps the unsigned value.
    val b0 = (p[offset].toLong() and 0xFF)
    val b1 = ((p[offset + 1].toLong() and 0xFF) shl 8)
    val b2 = ((p[offset + 2].toLong() and 0xFF) shl 16)
    val b3 = ((p[offset + 3].toLong() and 0xFF) shl 24)
    return b0 or b1 or b2 or b3
}
