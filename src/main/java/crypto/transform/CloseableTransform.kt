package crypto.transform

/**
 * A transform that is closed after a single use.
 */
public abstract class CloseableTransform : ByteTransform, AutoCloseable {

    /**
     * use closes this instance even if doTransform throws, so one call per instance.
     */
    override fun transform(source: ByteArray, offset: Int, limit: Int): ByteArray =
        use { doTransform(source, offset, limit) }

    public abstract fun doTransform(source: ByteArray, offset: Int, limit: Int): ByteArray
}
