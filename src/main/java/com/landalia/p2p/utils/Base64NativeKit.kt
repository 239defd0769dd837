/*
 * Native Base64 encoding and decoding of strings; both may return null.
 */
package com.landalia.p2p.utils

object Base64NativeKit {

    external fun nEncodeStr(src: String): ByteArray?

    external fun nDecodeStr(src: String): ByteArray?
}
