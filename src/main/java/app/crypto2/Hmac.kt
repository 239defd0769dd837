/*
 * Computes HMAC over any Digest. Construction builds the inner and outer keyed pads and primes the
 * digest with the inner pad, and update then streams message bytes. digest finishes the inner
 * hash, hashes the outer pad plus that result, and primes the digest again for the next message.
 */
package app.crypto2

internal class Hmac(private val digest: Digest, key: ByteArray) : Mac2 {
    private val innerKeyPad = ByteArray(digest.blockSize)
    /**
     * Holds the outer pad followed by room for the inner hash, so both go into the hash in one
     * update.
     */
    private val outerKeyPad = ByteArray(digest.blockSize + digest.digestSize)

    init {
        digest.reset()
        val requiredKeyLength: Int
        // A key longer than a block is hashed first; for example, a 100-byte key with SHA-256
        // becomes 32 bytes.
        val normalizedKey = if (key.size > digest.blockSize) {
            digest.update(key, 0, key.size)
            digest.digest(innerKeyPad)
            requiredKeyLength = digest.digestSize
            innerKeyPad
        } else {
            requiredKeyLength = key.size
            innerKeyPad.also { key.copyInto(it) }
        }
        // Zeroes every byte after the key, padding it to the full block before the XOR steps.
        normalizedKey.fill(0, requiredKeyLength)
        normalizedKey.copyInto(outerKeyPad)
        for (index in normalizedKey.indices) {
            innerKeyPad[index] = (innerKeyPad[index].toInt() xor INNER_PAD).toByte()
        }
        for (index in outerKeyPad.indices) {
            outerKeyPad[index] = (outerKeyPad[index].toInt() xor OUTER_PAD).toByte()
        }
        digest.update(innerKeyPad, 0, innerKeyPad.size)
    }

    override val digestLength: Int
        get() = digest.digestSize

    override val blockSize: Int
        get() = digest.blockSize

    override fun update(source: ByteArray, offset: Int, length: Int): Hmac = apply {
        digest.update(source, offset, length)
    }

    override fun digest(destination: ByteArray, destinationOffset: Int) {
        // Holds the block size, which is the offset where the inner hash is written behind the
        // outer pad.
        val digestSize = blockSize
        digest.digest(outerKeyPad, digestSize)
        digest.update(outerKeyPad, 0, outerKeyPad.size)
        digest.digest(destination, destinationOffset)
        // Clears the inner hash and primes the digest with the inner pad again, so the next
        // message needs no reset.
        outerKeyPad.fill(0, digestSize)
        digest.update(innerKeyPad, 0, innerKeyPad.size)
    }

    override fun reset() {
        digest.reset()
        digest.update(innerKeyPad, 0, innerKeyPad.size)
    }

    companion object {
        private const val INNER_PAD = 0x36
        private const val OUTER_PAD = 0x5C
    }
}
