/*
 * Adapts a JCA MessageDigest to the Digest interface, leaving blockSize and update to subclasses,
 * which forward update to updateRange.
 */
package app.crypto2

import java.security.MessageDigest

internal abstract class MessageDigestAdapter(
    protected val digest: MessageDigest,
    protected val algorithmName: String,
) : Digest {
    override val digestSize: Int
        get() = digest.digestLength

    fun doFinalBytes(): ByteArray = ByteArray(digestSize).also { digest(it) }

    fun updateRange(source: ByteArray, offset: Int, length: Int): MessageDigestAdapter {
        digest.update(source, offset, length)
        return this
    }

    override fun digest(destination: ByteArray, destinationOffset: Int) {
        // This also resets the MessageDigest, and destination needs digestLength bytes from the
        // offset or the call throws.
        digest.digest(destination, destinationOffset, digest.digestLength)
    }

    override fun reset() {
        digest.reset()
    }
}
