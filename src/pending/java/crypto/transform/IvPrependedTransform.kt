package crypto.transform

/**
 * Prepends the IV to the transformed output.
 */
public class IvPrependedTransform(
    private val iv: ByteArray,
    private val cipherFunction: ByteTransform
) : ByteTransform {

    /**
     * Output starts with the IV, the layout IvPrefixedTransform reads back.
     */
    override fun transform(source: ByteArray, offset: Int, limit: Int): ByteArray =
        iv + cipherFunction.transform(source, offset, limit)
}
