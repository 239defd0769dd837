/*
 * Turns the source bytes from offset up to limit, by default the whole array, into output bytes.
 */
package crypto.transform

public interface ByteTransform {
    public fun transform(source: ByteArray, offset: Int = 0, limit: Int = source.size): ByteArray
}
