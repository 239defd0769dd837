/*
 * Wraps executors as yt_2 and sets a ThreadPoolExecutor to one fixed size, with a keep-alive time
 * read from a flag.
 */
package app.util

import dramerex.cn0
import dramerex.hm_2
import dramerex.yt_2
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

object ExecutorUtils {
    @JvmStatic
    fun wrapExecutor(delegate: AbstractExecutorService): yt_2 {
        return yt_2(delegate)
    }

    @JvmStatic
    fun setPoolSize(threadPool: ThreadPoolExecutor, size: Int, flags: cn0) {
        // Reads the gad:thread_keep_alive_time flag, passing 10 seconds with the key, and converts
        // the result to whole milliseconds, so 10 seconds becomes 10000.
        val keepAliveTimeMillis = flags.a(
            "gad:thread_keep_alive_time",
            10.seconds,
            hm_2.j
        ).inWholeMilliseconds
        threadPool.setKeepAliveTime(keepAliveTimeMillis, TimeUnit.MILLISECONDS)
        // The order matters because ThreadPoolExecutor rejects a core size above the maximum. When
        // growing, the maximum is raised first, so 4 to 8 sets max 8 and then core 8. When
        // shrinking, core is lowered first.
        if (size > threadPool.maximumPoolSize) {
            threadPool.maximumPoolSize = size
            threadPool.corePoolSize = size
        } else {
            threadPool.corePoolSize = size
            threadPool.maximumPoolSize = size
        }
    }
}
