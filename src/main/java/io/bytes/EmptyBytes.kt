/*
 * Holds one shared zero-length array that is returned for zero-byte reads.
 */
package io.bytes

/**
 * 共享的空字节数组。
 */
internal object EmptyBytes {
    val EMPTY: ByteArray = ByteArray(0)
}
