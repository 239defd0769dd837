/*
 * Decodes a byte range as UTF-8 into a String, writing U+FFFD for malformed, truncated, overlong,
 * surrogate or out-of-range sequences instead of throwing. The char buffer has one slot per input
 * byte. That is always enough, because every sequence writes no more chars than it consumes bytes:
 * four-byte sequences write two chars. Runs of ASCII are copied in a tight inner loop. Other lead
 * bytes are classified by arithmetically shifting the sign-extended byte.
 */
package text.utf8

import kotlin.experimental.and

private const val REPLACEMENT_CHAR: Char = '\uFFFD'

internal fun decodeUtf8(bytes: ByteArray, beginIndex: Int = 0, endIndex: Int = bytes.size): String {
    // Only bad bounds throw; an empty range returns an empty string.
    if (beginIndex < 0 || endIndex > bytes.size || beginIndex > endIndex) {
        throw IndexOutOfBoundsException("size=${bytes.size} beginIndex=$beginIndex endIndex=$endIndex")
    }

    var byteIndex = beginIndex
    val charArray = CharArray(endIndex - beginIndex)
    var charIndex = 0

    while (byteIndex < endIndex) {
        val v1 = bytes[byteIndex]

        // A signed byte >= 0 has its high bit clear, so it is ASCII.
        if (v1 >= 0) {
            // 1 个字节，7 位：0xxxxxxx
            charArray[charIndex++] = v1.toInt().toChar()
            byteIndex++

            // 运行批量拷贝，直到遇到 >1 字节。
            while (byteIndex < endIndex && bytes[byteIndex] >= 0) {
                charArray[charIndex++] = bytes[byteIndex++].toInt().toChar()
            }
            continue
        }

        when {
            // The sign-extended byte shifted right by 5 is -2 only for 110xxxxx; e.g. 0xC3 is -61,
            // and -61 shr 5 = -2, while 0xE0 (-32) gives -1.
            v1.toInt() shr 5 == -2 -> { // 110x xxxx
                // 2 字节，11 位
                if (endIndex <= byteIndex + 1) {
                    // A lead byte with no byte after it in the range becomes one replacement.
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    byteIndex++

                    if (endIndex > byteIndex && bytes[byteIndex] and 0xC0.toByte() == 0x80.toByte()) {
                        byteIndex++
                    }

                    continue
                }

                val v2 = bytes[byteIndex + 1]
                // Only the lead byte is consumed, so the bad byte is read again as a new lead.
                if (v2 and 0xC0.toByte() != 0x80.toByte()) {
                    // 我们期望下一个字节是 10xxxxxx
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    byteIndex++
                    continue
                }

                val cp = (v1.toInt() and 0x1f shl 6) or (v2.toInt() and 0x3f)
                // Values below 0x80 are overlong; e.g. C0 80 gives cp 0 and becomes U+FFFD.
                charArray[charIndex++] = if (cp < 1 shl 7) REPLACEMENT_CHAR else cp.toChar()
                byteIndex += 2
                continue
            }
            v1.toInt() shr 4 == -2 -> { // 1110 xxxx
                // 3 字节，16 位
                if (endIndex <= byteIndex + 2) {
                    // Too few bytes remain: one replacement covers the lead byte and up to two
                    // continuation bytes that follow it.
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    byteIndex++

                    if (endIndex > byteIndex && bytes[byteIndex] and 0xC0.toByte() == 0x80.toByte()) {
                        byteIndex++

                        if (endIndex > byteIndex && bytes[byteIndex] and 0xC0.toByte() == 0x80.toByte()) {
                            byteIndex++
                        }
                    }

                    continue
                }

                val v2 = bytes[byteIndex + 1]
                if (v2 and 0xC0.toByte() != 0x80.toByte()) {
                    // 我们期望下一个字节是 10xxxxxx
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    byteIndex++
                    continue
                }

                val v3 = bytes[byteIndex + 2]
                if (v3 and 0xC0.toByte() != 0x80.toByte()) {
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    // Skips the lead byte and the valid second byte; the bad third byte is
                    // reprocessed.
                    byteIndex += 2
                    continue
                }

                val cp = (v1.toInt() and 0x0f shl 12) or
                        (v2.toInt() and 0x3f shl 6) or
                        (v3.toInt() and 0x3f)

                charArray[charIndex++] = when {
                    // Below 0x800 is overlong. D800..DFFF are surrogate values and cannot be
                    // decoded on their own.
                    cp < 1 shl 11 -> REPLACEMENT_CHAR
                    cp in 0xD800..0xDFFF -> REPLACEMENT_CHAR
                    else -> cp.toChar() // REPLACEMENT_CHAR included
                }

                byteIndex += 3
                continue
            }
            // The shift by 3 is -2 only for 11110xxx; leads 0xF8..0xFF give -1 and fall through to
            // the single replacement.
            v1.toInt() shr 3 == -2 -> { // 1111 0xxx
                // 4 字节，21 位
                if (endIndex <= byteIndex + 3) {
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    byteIndex++

                    if (endIndex > byteIndex && bytes[byteIndex] and 0xC0.toByte() == 0x80.toByte()) {
                        byteIndex++

                        if (endIndex > byteIndex && bytes[byteIndex] and 0xC0.toByte() == 0x80.toByte()) {
                            byteIndex++
                        }
                    }

                    continue
                }

                val v2 = bytes[byteIndex + 1]
                if (v2 and 0xC0.toByte() != 0x80.toByte()) {
                    // 我们期望下一个字节是 10xxxxxx
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    byteIndex++
                    continue
                }

                val v3 = bytes[byteIndex + 2]
                if (v3 and 0xC0.toByte() != 0x80.toByte()) {
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    byteIndex += 2
                    continue
                }

                val v4 = bytes[byteIndex + 3]
                if (v4 and 0xC0.toByte() != 0x80.toByte()) {
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    byteIndex += 3
                    continue
                }

                val cp = (v1.toInt() and 0x07 shl 18) or
                        (v2.toInt() and 0x3f shl 12) or
                        (v3.toInt() and 0x3f shl 6) or
                        (v4.toInt() and 0x3f)

                // 1：写入替换字符；2：写入 UTF-16 代理对
                var size = when {
                    // Values above 0x10FFFF, surrogates, and overlong forms below 0x10000 each
                    // become one replacement char.
                    cp > 0x10ffff -> 1
                    cp in 0xd800..0xdfff -> 1
                    cp < 0x10000 -> 1
                    cp != 0xfffd -> 2
                    else -> 1
                }

                if (size > 1) {
                    // 0xD7C0 + (cp shr 10) equals 0xD800 + ((cp - 0x10000) shr 10). E.g. U+1F600:
                    // 0x1F600 shr 10 = 0x7D, giving 0xD83D, and the low surrogate is 0xDC00 +
                    // 0x200 = 0xDE00.
                    charArray[charIndex++] = (0xD7C0 + (cp shr 10)).toChar()
                    charArray[charIndex++] = (0xDC00 + (cp and 0x3ff)).toChar()
                    byteIndex += 4
                } else {
                    // Rejected code points still consume all four bytes.
                    charArray[charIndex++] = REPLACEMENT_CHAR
                    byteIndex += 4
                }

                continue
            }
        }

        // 初始值错误，例如 10xxxxxx 0xxxxxx
        charArray[charIndex++] = REPLACEMENT_CHAR
        // Reached for stray continuation bytes and the leads 0xF8..0xFF, one replacement per byte.
        byteIndex++
    }

    // Only the filled prefix is returned, since multi-byte sequences leave the tail of the buffer
    // unused.
    return charArray.concatToString(0, charIndex)
}
