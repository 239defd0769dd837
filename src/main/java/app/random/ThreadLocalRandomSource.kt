/*
 * Kotlin Random backed by ThreadLocalRandom: each call fetches the calling thread's generator, so
 * one instance can serve every thread. The suppression permits extending the internal
 * AbstractPlatformRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * [AbstractPlatformRandom] that delegates to [ThreadLocalRandom].
 */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * Re-read on every access rather than cached, since current() belongs to whichever thread
     * calls it.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    /**
     * Overridden so bounded draws go straight to ThreadLocalRandom's own range methods.
     */
    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
