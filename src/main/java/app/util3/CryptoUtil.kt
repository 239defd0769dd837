/*
 * Turns strings into encoded digests: a Base64 HMAC keyed by a secret over a Sha1Digest, and a
 * lowercase hex rendering of the bytes returned by Digests.hash.
 */
package app.util3

import app.crypto2.Digests
import app.crypto2.Hmac
import app.crypto2.Sha1Digest
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

object CryptoUtil {

    /**
     * Message and secret are both encoded as UTF-8 bytes, and the whole message is fed in one
     * update call before the MAC is finalized.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun hmacBase64(message: String, secret: String): String {
        val messageBytes = message.encodeToByteArray()
        return Base64.Default.encode(
            Hmac(Sha1Digest(), secret.encodeToByteArray())
                .update(messageBytes, 0, messageBytes.size)
                .doFinalBytes()
        )
    }

    private fun toHexByte(b: Byte): String {
        // Masking with 0xff maps the signed byte to 0..255, so -1 becomes "ff" and not "-1"; the
        // padding turns 10 ("a") into "0a".
        val c = b.toInt() and 0xff
        var hex = c.toString(16)
        return hex.padStart(2, '0')
    }

    /**
     * Hashes [message] and returns the digest as a lowercase hex string.
     */
    fun toHexString(message: String): String {
        return Digests.hash(message.encodeToByteArray()).fold(
            StringBuilder(),
            { str, it -> str.append(toHexByte(it)) }).toString()
    }
}
