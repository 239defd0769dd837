/*
 * Adds IV-based encryption: d builds a transform from the given iv and runs it over the whole
 * plaintext, while a still comes from BytesEncryptor.
 */
package crypto.transform

import dev.whyoleg.cryptography.operations.IvEncryptor

public interface IvBytesEncryptor : IvEncryptor, BytesEncryptor {
    override fun d(iv: ByteArray, plaintext: ByteArray): ByteArray =
        createEncryptFunctionWithIv(iv).transform(plaintext)

    public fun createEncryptFunctionWithIv(iv: ByteArray): ByteTransform
}
