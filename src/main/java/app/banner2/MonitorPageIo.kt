package app.banner2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * Shared IO dispatcher for monitor-page async work, backed by two daemon threads.
 */
object MonitorPageIo {

    /**
     * At most two tasks run at once and the rest queue. Daemon threads do not keep the process
     * alive.
     */
    private val ioDispatcher = Executors.newFixedThreadPool(2) { runnable ->
        Thread(runnable, "monitor-page-io").apply { isDaemon = true }
    }.asCoroutineDispatcher()

    fun getIoDispatcher(): CoroutineDispatcher = ioDispatcher
}
