/*
 * Defines an incremental hash: feed bytes with update, write the result with digest, or reset.
 */
package app.crypto2

internal interface Digest {
    val digestSize: Int
    val blockSize: Int

    fun update(source: ByteArray, offset: Int = 0, length: Int = source.size): Digest

    fun digest(destination: ByteArray, destinationOffset: Int = 0)

    fun reset()
}
