/*
 * Computes an MD5 digest in plain Kotlin, using only kotlin.math. md5 pads the input with padMd5,
 * mixes each 64-byte block through 64 rounds using leftRotate, and renders the four state words
 * with toLittleEndianHex. The object holds no state, so calls do not affect each other.
 */
package com.prinodex.kmpbase.gwble.api

import kotlin.math.abs
import kotlin.math.sin

object GwBleFileChecksum {
    // MD5 digest of the data, returned as a lowercase hex string.
    fun md5(data: ByteArray): String {
        val msg = padMd5(data)
        val shift = intArrayOf(
            7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
            5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
            4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
            6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21,
        )
        // The round constants are rebuilt on every call as floor(abs(sin(i+1)) * 2^32). Going
        // through Long keeps values above Int.MAX_VALUE intact until toInt wraps them to the same
        // bit pattern.
        val k = IntArray(64) { i ->
            (abs(sin(i + 1.0)) * 4294967296.0).toLong().toInt()
        }
        // Literals above Int.MAX_VALUE are Long in Kotlin, so toInt is needed to keep their bit
        // pattern as an Int.
        var a0 = 0x67452301.toInt()
        var b0 = 0xefcdab89.toInt()
        var c0 = 0x98badcfe.toInt()
        var d0 = 0x10325476.toInt()

        var offset = 0
        while (offset < msg.size) {
            // Each block is read as sixteen little-endian 32-bit words; masking with 0xff stops
            // negative bytes from sign-extending.
            val words = IntArray(16) { index ->
                val base = offset + index * 4
                (msg[base].toInt() and 0xff) or
                    ((msg[base + 1].toInt() and 0xff) shl 8) or
                    ((msg[base + 2].toInt() and 0xff) shl 16) or
                    ((msg[base + 3].toInt() and 0xff) shl 24)
            }
            var a = a0
            var b = b0
            var c = c0
            var d = d0
            // Runs four groups of 16 rounds, each group with its own mixing function f and word
            // index g. For example, at i = 17, g = (5*17 + 1) % 16 = 6.
            repeat(64) { i ->
                val f: Int
                val g: Int
                when (i) {
                    in 0..15 -> {
                        f = (b and c) or (b.inv() and d)
                        g = i
                    }
                    in 16..31 -> {
                        f = (d and b) or (d.inv() and c)
                        g = (5 * i + 1) % 16
                    }
                    in 32..47 -> {
                        f = b xor c xor d
                        g = (3 * i + 5) % 16
                    }
                    else -> {
                        f = c xor (b or d.inv())
                        g = (7 * i) % 16
                    }
                }
                // Rotates the registers so the old d becomes a and b takes the mixed value; Int
                // addition wraps modulo 2^32.
                val temp = d
                d = c
                c = b
                b += leftRotate(a + f + k[i] + words[g], shift[i])
                a = temp
            }
            // Adds the block's result into the running state, again with wrapping Int arithmetic.
            a0 += a
            b0 += b
            c0 += c
            d0 += d
            offset += 64
        }
        return toLittleEndianHex(a0) + toLittleEndianHex(b0) + toLittleEndianHex(c0) + toLittleEndianHex(d0)
    }

    // Appends 0x80, zero padding and the little-endian bit length so the size is a multiple of 64.
    private fun padMd5(data: ByteArray): ByteArray {
        // Computed as a Long so that inputs of 256 MiB or more do not overflow Int.
        val bitLength = data.size.toLong() * 8L
        // Picks the zero count that leaves size + 1 + zeros exactly 8 bytes short of a multiple of
        // 64. For example, 3 bytes get 52 zeros for a total of 64, and 56 bytes get 63 zeros for a
        // total of 128.
        val zeroCount = (120 - ((data.size + 1) % 64)) % 64
        val out = ByteArray(data.size + 1 + zeroCount + 8)
        data.copyInto(out)
        out[data.size] = 0x80.toByte()
        repeat(8) { index ->
            out[out.size - 8 + index] = ((bitLength ushr (index * 8)) and 0xff).toByte()
        }
        return out
    }

    /**
     * The shift table only holds amounts from 4 to 23, so neither shift reaches 32.
     */
    private fun leftRotate(value: Int, amount: Int): Int =
        (value shl amount) or (value ushr (32 - amount))

    /**
     * Writes the low byte first, so 0x12345678 becomes "78563412".
     */
    private fun toLittleEndianHex(value: Int): String =
        buildString(8) {
            repeat(4) { index ->
                append(((value ushr (index * 8)) and 0xff).toString(16).padStart(2, '0'))
            }
        }
}
