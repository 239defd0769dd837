/*
 * Wraps the JCA AES cipher in ECB mode without padding, so each call encrypts exactly one 16-byte
 * block.
 */
package app.crypto2

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

internal class AesBlockCipher(key: ByteArray) : AbstractBlockCipher() {
    /**
     * The key must be a valid AES length, or init throws during construction.
     */
    private val encryptCipher: Cipher = Cipher.getInstance("AES/ECB/NoPadding").apply {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
    }
    private val decryptCipher: Cipher = Cipher.getInstance("AES/ECB/NoPadding").apply {
        init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
    }

    override val blockSize: Int
        get() = 16

    /**
     * Source must hold 16 bytes from sourceOffset and destination must have room for 16; the
     * result is the byte count doFinal wrote.
     */
    override fun encryptBlock(source: ByteArray, destination: ByteArray, destinationOffset: Int, sourceOffset: Int): Int {
        val cipher = encryptCipher
        return cipher.doFinal(source, sourceOffset, blockSize, destination, destinationOffset)
    }

    /**
     * Nothing is cleared, since ECB carries no state from one block to the next.
     */
    override fun reset() = Unit
}
