/*
 * Supplies SHA-256 through MessageDigestAdapter and reports its 64-byte block size, which Hmac
 * uses to size its pads.
 */
package app.crypto2

import java.security.MessageDigest

internal class Sha256Digest : MessageDigestAdapter(MessageDigest.getInstance("SHA-256"), "SHA-256") {
    override val blockSize: Int
        get() = 64

    override fun update(source: ByteArray, offset: Int, length: Int): Sha256Digest = apply {
        updateRange(source, offset, length)
    }
}
