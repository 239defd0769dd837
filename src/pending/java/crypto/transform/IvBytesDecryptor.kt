/*
 * Adds IV-based decryption: c builds a transform from the given iv and runs it over the whole
 * ciphertext, while b still comes from BytesDecryptor.
 */
package crypto.transform

import dev.whyoleg.cryptography.operations.IvDecryptor

public interface IvBytesDecryptor : IvDecryptor, BytesDecryptor {
    override fun c(iv: ByteArray, ciphertext: ByteArray): ByteArray =
        createDecryptFunctionWithIv(iv).transform(ciphertext)

    public fun createDecryptFunctionWithIv(iv: ByteArray): ByteTransform
}
