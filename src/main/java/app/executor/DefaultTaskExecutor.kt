/*
 * Runs work either on a fixed pool of background threads or on the main looper, supplying the two
 * targets that TaskExecutor.execute picks between. The main-thread Handler is built lazily on the
 * first postToMain call and reused for every later post. createHandler prefers an asynchronous
 * Handler and falls back to an ordinary one.
 */
package app.executor

import android.os.Build
import android.os.Handler
import android.os.Looper
import text.StringFormatter
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class DefaultTaskExecutor : TaskExecutor() {
    /**
     * Four threads at most; extra tasks wait in the pool's queue. Threads come from
     * DiskIoThreadFactory, so they carry its names.
     */
    private val diskExecutor: ExecutorService =
        Executors.newFixedThreadPool(4, DiskIoThreadFactory())

    private val lock = Any()

    @Volatile
    private var mainHandler: Handler? = null

    override fun executeOnDisk(runnable: Runnable) {
        diskExecutor.execute(runnable)
    }

    override fun postToMain(runnable: Runnable) {
        // Double-checked locking: the outer check skips the lock once a Handler exists, and the
        // inner check stops two racing callers from each creating one.
        if (mainHandler == null) {
            synchronized(lock) {
                if (mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper())
                }
            }
        }
        mainHandler!!.post(runnable)
    }

    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper)
        }

        // Before API 28 the async constructor is hidden, so it is reached through reflection
        return try {
            val ctor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            ctor.newInstance(looper, null, true)
        } catch (ignored: IllegalAccessException) {
            Handler(looper)
        } catch (ignored: InstantiationException) {
            Handler(looper)
        } catch (ignored: NoSuchMethodException) {
            Handler(looper)
        } catch (ignored: InvocationTargetException) {
            Handler(looper)
        }
    }

    private class DiskIoThreadFactory : ThreadFactory {
        /**
         * One counter per factory, never reset, so a thread that replaces a dead one gets a fresh
         * number.
         */
        private val threadCounter = AtomicInteger(0)
        private val threadNamePattern = "disk_io_%d"

        override fun newThread(runnable: Runnable): Thread {
            val thread = Thread(runnable)
            thread.name = StringFormatter.format(threadNamePattern, threadCounter.getAndIncrement())
            return thread
        }

    }
}
