/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters. hash pads the
 * bytes with padMessage to whole 64-byte blocks and reads each block as sixteen little-endian
 * words. It runs 64 rounds in four groups of sixteen and adds each block's result into four
 * running state words, relying on Int overflow for the required 32-bit wraparound.
 * toLittleEndianHex then prints each state word low byte first.
 */
package util.hash

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sin

object Md5{


    /**
     * 生成 MD5 值
     * @param value 输入字符串
     * @return 32位小写16进制MD5
     */
    fun hash(value: String): String {
        val bytes = value.toByteArray(Charsets.UTF_8)
        val padded = padMessage(bytes)
        val s = intArrayOf(
            7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
            5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
            4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
            6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21
        )
        // Sine-derived round constants: floor(|sin(i+1)| * 2^32) goes through Long because it can
        // exceed Int.MAX_VALUE, and toInt keeps the low 32 bits.
        val k = IntArray(64) { (abs(sin(it + 1.0)) * 2.0.pow(32)).toLong().toInt() }

        // 初始链接变量
        var a0 = 0x67452301
        var b0 = -0x10325477
        var c0 = -0x67452302
        var d0 = 0x10325476

        for (offset in padded.indices step 64) {
            // 每 512 位（64 字节）的块
            val m = IntArray(16) { i ->
                val idx = offset + i * 4
                (padded[idx].toInt() and 0xff) or
                        ((padded[idx + 1].toInt() and 0xff) shl 8) or
                        ((padded[idx + 2].toInt() and 0xff) shl 16) or
                        ((padded[idx + 3].toInt() and 0xff) shl 24)
            }

            var a = a0
            var b = b0
            var c = c0
            var d = d0

            for (i in 0 until 64) {
                val f: Int; val g: Int
                // Each group picks message words in its own order; for example, round 17 reads
                // word (5*17+1)%16 = 6.
                when (i) {
                    in 0..15 -> { f = (b and c) or ((b.inv()) and d); g = i }
                    in 16..31 -> { f = (d and b) or ((d.inv()) and c); g = (5 * i + 1) % 16 }
                    in 32..47 -> { f = b xor c xor d; g = (3 * i + 5) % 16 }
                    else -> { f = c xor (b or (d.inv())); g = (7 * i) % 16 }
                }

                val tmp = d
                d = c
                c = b
                val sum = (a + f + k[i] + m[g])
                b = b + sum.rotateLeft(s[i])
                a = tmp
            }

            a0 += a
            b0 += b
            c0 += c
            d0 += d
        }

        return toLittleEndianHex(a0) + toLittleEndianHex(b0) + toLittleEndianHex(c0) + toLittleEndianHex(d0)
    }

    fun Int.rotateLeft(bits: Int) = (this shl bits) or (this ushr (32 - bits))

    fun padMessage(message: ByteArray): ByteArray {
        val originalLengthBits = message.size * 8L
        // 计算填充后长度（必须是 64 的倍数 - 8）
        val padLen = (64 - ((message.size + 9) % 64)) % 64
        // For example, with 3 bytes, padLen = (64 - 12) % 64 = 52, so totalLen = 3 + 1 + 52 + 8 =
        // 64.
        val totalLen = message.size + 1 + padLen + 8
        val paddedMessage = ByteArray(totalLen)
        message.copyInto(paddedMessage)
        paddedMessage[message.size] = 0x80.toByte() // 末尾加 1 bit

        // 写入长度高低位（64位小端）
        for (i in 0 until 8) {
            // Writes the length in bits, not bytes, low byte first into the last 8 bytes.
            paddedMessage[totalLen - 8 + i] =
                ((originalLengthBits ushr (8 * i)) and 0xFF).toByte()
        }

        return paddedMessage
    }

    fun toLittleEndianHex(value: Int): String {
        return (0..3).joinToString("") {
            // Low byte first, so 0x67452301 prints as 01234567.
            val byte = (value ushr (8 * it)) and 0xFF
            byte.toString(16).padStart(2, '0')
        }
    }

}
