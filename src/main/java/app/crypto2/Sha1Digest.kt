/*
 * Supplies SHA-1 through MessageDigestAdapter and reports its 64-byte block size, which Hmac uses
 * to size its pads.
 */
package app.crypto2

import java.security.MessageDigest

internal class Sha1Digest : MessageDigestAdapter(MessageDigest.getInstance("SHA-1"), "SHA-1") {
    override val blockSize: Int
        get() = 64

    override fun update(source: ByteArray, offset: Int, length: Int): Sha1Digest = apply {
        updateRange(source, offset, length)
    }
}
