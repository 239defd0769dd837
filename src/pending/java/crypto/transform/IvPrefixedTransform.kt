package crypto.transform

import checks.checkBounds

/**
 * Reads the IV from the start of the input and transforms the remaining bytes with it.
 */
public class IvPrefixedTransform(
    private val ivSize: Int,
    private val initialize: (ByteArray, Int) -> ByteTransform
) : ByteTransform {

    override fun transform(source: ByteArray, offset: Int, limit: Int): ByteArray {
        checkBounds(source.size, offset, limit)
        val payloadLen = limit - offset
        require(payloadLen >= ivSize) { "Not enough data to read iv (expected $ivSize, got $payloadLen)" }
        // initialize reads the IV at offset; with ivSize 12, offset 0, limit 40, bytes 12–39 are
        // transformed.
        return initialize(source, offset).transform(source, offset + ivSize, limit)
    }
}
