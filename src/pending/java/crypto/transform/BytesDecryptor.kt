/*
 * Answers b by creating a new decrypt transform on each call and running it over the whole
 * ciphertext.
 */
package crypto.transform

import dev.whyoleg.cryptography.operations.Decryptor

public interface BytesDecryptor : Decryptor {
    override fun b(ciphertext: ByteArray): ByteArray =
        createDecryptFunction().transform(ciphertext)

    public fun createDecryptFunction(): ByteTransform
}
