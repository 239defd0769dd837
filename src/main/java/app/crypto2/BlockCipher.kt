/*
 * Defines a single-block encryption contract with a block size and a state reset.
 */
package app.crypto2

internal interface BlockCipher {
    val blockSize: Int

    fun encryptBlock(
        source: ByteArray,
        destination: ByteArray,
        destinationOffset: Int = 0,
        sourceOffset: Int = 0,
    ): Int

    fun reset()
}
