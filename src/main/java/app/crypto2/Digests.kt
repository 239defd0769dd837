package app.crypto2

/** One-shot SHA-256 of a byte array (CryptoUtil hex-encodes it for the signed request payload). */
object Digests {
    fun hash(data: ByteArray): ByteArray = Sha256Digest().update(data, 0, data.size).doFinalBytes()
}
