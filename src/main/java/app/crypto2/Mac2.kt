/*
 * Treats a MAC as a Digest whose size equals its output length.
 */
package app.crypto2

internal interface Mac2 : Digest {
    val digestLength: Int

    override val digestSize: Int
        get() = digestLength

    fun doFinalBytes(): ByteArray = ByteArray(digestLength).also { digest(it) }
}
