/*
 * Answers a by creating a new encrypt transform on each call and running it over the whole
 * plaintext.
 */
package crypto.transform

import dev.whyoleg.cryptography.operations.Encryptor

public interface BytesEncryptor : Encryptor {
    override fun a(plaintext: ByteArray): ByteArray =
        createEncryptFunction().transform(plaintext)

    public fun createEncryptFunction(): ByteTransform
}
