/*
 * Declares processing source bytes from sourceOffset up to end into destination, returning the
 * byte count.
 */
package app.crypto2

internal interface StreamCipher {
    fun processBytes(
        source: ByteArray,
        destination: ByteArray,
        destinationOffset: Int = 0,
        sourceOffset: Int = 0,
        end: Int = source.size,
    ): Int
}
