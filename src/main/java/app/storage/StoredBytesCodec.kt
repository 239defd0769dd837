package app.storage

/**
 * The step every value of the account database passes through on its way into and out of a
 * column (app.converters). The tree holds no scheme or key for it, so the bytes pass unchanged;
 * decode must stay the inverse of encode.
 */
object StoredBytesCodec {
    fun encode(bytes: ByteArray): ByteArray = bytes

    fun decode(bytes: ByteArray): ByteArray = bytes
}
