/*
 * Runs one download session at a time for a device, turning the backend's threaded callbacks into
 * ordered listener events. Public calls and backend callbacks are all queued onto one
 * single-thread worker, so `current`, the byte counters and the state change in a fixed order. A
 * process-wide map gives a device to at most one downloader, and a timer re-armed on each header
 * or chunk fails a session that stalls. A pending-byte counter stops the backend from queuing
 * without limit when the listener is slow.
 */
package com.landalia.iotvideo.player.playback

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.playback.entity.PlaybackFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Downloads one remote playback file and delivers its bytes to a [Listener].
 *
 * Only one downloader may own a device at a time. Ownership is taken when a session starts and
 * given up whenever the session ends, including on pause, stop, failure and release.
 */
class PlaybackFileDownloader internal constructor(
    val deviceId: String,
    val sourceId: Int,
    private val backend: PlaybackDownloadBackend
) : AutoCloseable {

    /**
     * The arguments are checked in `createBackend` before the object exists, so a blank `deviceId`
     * or a `sourceId` outside 0..65535 throws `IllegalArgumentException`.
     */
    @JvmOverloads
    constructor(deviceId: String, sourceId: Int = 0) : this(
        deviceId = deviceId,
        sourceId = sourceId,
        backend = createBackend(deviceId, sourceId)
    )

    enum class State {
        IDLE,
        PREPARING,
        DOWNLOADING,
        PAUSED,
        FINISHED,
        FAILED,
        STOPPED,
        RELEASED
    }

    /**
     * `offset` is where the session began reading, and `totalBytes` is the size the remote header
     * announced for the whole file.
     */
    data class FileInfo(
        val startTimeUs: Long,
        val fileName: String,
        val totalBytes: Long,
        val offset: Long
    )

    interface Listener {
        /** Called on the downloader's serial worker before any data is delivered. */
        fun onPrepared(info: FileInfo) {}

        /** Delivers the next chunk of file bytes. */
        fun onData(data: ByteArray) {}

        fun onProgress(receivedBytes: Long, totalBytes: Long) {}
        fun onPaused() {}
        fun onCompleted() {}
        fun onStateChanged(state: State) {}
        fun onRequestRejected(error: ErrorInfo) {}
        fun onError(error: ErrorInfo) {}
    }

    private val released = AtomicBoolean(false)
    /**
     * With one thread, every queued task runs in order. The daemon thread does not keep the JVM
     * alive. `removeOnCancelPolicy` drops each cancelled timer from the queue, so re-arming on
     * every chunk does not pile up dead tasks.
     */
    private val worker = ScheduledThreadPoolExecutor(1) { runnable ->
        Thread(runnable, "PlaybackFileDownload").apply { isDaemon = true }
    }.apply { removeOnCancelPolicy = true }

    private var timeout: ScheduledFuture<*>? = null

    @Volatile
    private var current: Session? = null

    @Volatile
    private var listener: Listener? = null

    private var file: PlaybackFile? = null
    private var timeoutMs = DEFAULT_TIMEOUT_MS

    @Volatile
    var state: State = State.IDLE
        private set
    @Volatile
    var fileInfo: FileInfo? = null
        private set
    @Volatile
    var receivedBytes: Long = 0L
        private set
    @Volatile
    var totalBytes: Long = 0L
        private set

    /** Registers the callback target used by future download events. */
    fun setDownloadListener(listener: Listener?) {
        check(!released.get()) { "Downloader has been released" }
        this.listener = listener
    }

    /**
     * Starts downloading [file] from [offset]. A request made while a session is active is
     * rejected through [Listener.onRequestRejected].
     */
    @JvmOverloads
    fun start(file: PlaybackFile, offset: Long = 0L, timeoutMs: Long = DEFAULT_TIMEOUT_MS) {
        require(file.startTime >= 0) { "startTime must be UTC microseconds >= 0" }
        require(offset in 0..Int.MAX_VALUE.toLong()) {
            "offset exceeds the current native Int range"
        }
        require(timeoutMs > 0) { "timeoutMs must be positive" }
        // Arguments are checked on the caller's thread and throw there. The session itself starts
        // later on the worker.
        submit { startInternal(file, offset, timeoutMs) }
    }

    /** Restarts a paused or failed download from the bytes already received. */
    fun resume() {
        submit {
            // If `start` has never set a file, resume does nothing. After a pause at 4096 bytes,
            // the backend restarts at offset 4096.
            val target = file ?: return@submit
            if (state == State.PAUSED || state == State.FAILED) {
                startInternal(target, receivedBytes, timeoutMs)
            }
        }
    }

    fun pause() {
        submit {
            // Pausing with no active session sends no `onPaused`.
            if (current != null) {
                endSession(State.PAUSED)
                notifySafely { it.onPaused() }
            }
        }
    }

    fun stop() {
        submit { endSession(State.STOPPED) }
    }

    fun release() {
        // The compare-and-set makes a second call return at once. Clearing the listener first
        // blocks any further callbacks.
        if (!released.compareAndSet(false, true)) return
        listener = null
        state = State.RELEASED
        // This calls `worker.execute` directly rather than `submit`, because `submit` would now
        // throw and its task would skip itself.
        worker.execute {
            try {
                endSession(State.RELEASED)
            } finally {
                // Close the backend only after the final stop has returned.
                try {
                    backend.close()
                } finally {
                    // Tasks still queued may run after shutdown, but each of them checks
                    // `released` first.
                    worker.shutdown()
                }
            }
        }
    }

    override fun close() = release()

    /**
     * `released` is checked twice. The caller check throws, and the worker check covers a release
     * that lands between queuing and running.
     */
    private fun submit(action: () -> Unit) {
        check(!released.get()) { "Downloader has been released" }
        enqueue {
            if (!released.get()) action()
        }
    }

    private fun startInternal(file: PlaybackFile, offset: Long, timeoutMs: Long) {
        // A second start is rejected without changing state or touching the running session.
        if (current != null) {
            notifySafely {
                it.onRequestRejected(
                    error(NOT_ALLOWED, "Downloader is already active")
                )
            }
            return
        }
        // Claim the device before any state or callback can expose a false active session.
        val owner = owners.putIfAbsent(deviceId, this)
        if (owner != null && owner != this) {
            changeState(State.FAILED)
            notifySafely {
                it.onError(error(DEVICE_BUSY, "Another downloader owns this device"))
            }
            return
        }
        this.file = file
        this.timeoutMs = timeoutMs
        receivedBytes = offset
        totalBytes = 0L
        fileInfo = null
        val session = Session(file.startTime, offset)
        current = session
        changeState(State.PREPARING)
        // A release from another thread may have landed here. Its queued `endSession` stops the
        // backend and frees ownership.
        if (released.get()) return
        try {
            // The timer is armed before the backend starts, so a backend that never calls back
            // still fails after `timeoutMs`.
            armTimeout(session)
            backend.start(file.startTime, offset, session)
        } catch (e: Exception) {
            fail(session, OP_FAILED, e.message ?: "Cannot start download")
        }
    }

    private fun armTimeout(session: Session) {
        timeout?.cancel(false)
        // The identity check makes a late timer from an earlier session do nothing.
        timeout = worker.schedule({
            if (current === session && !released.get()) {
                fail(session, TIMEOUT, "Download timed out")
            }
        }, timeoutMs, TimeUnit.MILLISECONDS)
    }

    private fun changeState(value: State) {
        if (released.get()) return
        state = value
        notifySafely { it.onStateChanged(value) }
    }

    private fun fail(session: Session, code: Int, message: String) {
        // Once `current` is cleared, more failures for the same session are ignored, so `onError`
        // fires at most once per session.
        if (current !== session) return
        endSession(State.FAILED)
        notifySafely { it.onError(error(code, message)) }
    }

    private fun endSession(finalState: State) {
        // Clearing `current` first makes every callback from this session that is still queued
        // drop itself.
        current = null
        timeout?.cancel(false)
        timeout = null
        try {
            backend.stop()
        } finally {
            // Ownership is given up only after the backend stop returns, including on release.
            owners.remove(deviceId, this)
            if (!released.get()) changeState(finalState)
        }
    }

    private fun enqueue(action: () -> Unit) {
        try {
            worker.execute(action)
        } catch (e: RejectedExecutionException) {
            // Tasks posted after release are dropped.
            if (!released.get()) {
                throw e
            }
        }
    }

    private fun notifySafely(block: (Listener) -> Unit) {
        // `runCatching` swallows listener exceptions so they cannot break the worker. `onPrepared`
        // and `onData` are called directly instead, so their exceptions become session failures.
        if (!released.get()) listener?.runCatching(block)
    }

    /**
     * The backend calls these methods on its own threads. Each one moves its work onto the worker
     * and runs it only while this object is still `current`.
     */
    internal inner class Session(
        val startTimeUs: Long,
        val offset: Long
    ) : PlaybackDownloadCallback {
        private var prepared = false
        /**
         * Counts bytes handed over by the backend but not yet delivered. They are added on the
         * backend thread and subtracted on the worker.
         */
        private val pendingBytes = AtomicLong(0L)
        private val overflow = AtomicBoolean(false)

        private fun post(action: () -> Unit) {
            enqueue {
                if (!released.get() && current === this) action()
            }
        }

        override fun onBegin(fileName: String, remoteTotalBytes: Long) {
            post {
                // The header is rejected if it arrives twice or is smaller than the resume offset.
                // For example, offset 1000 with a remote total of 500 fails, and so does any total
                // above `Int.MAX_VALUE`.
                if (prepared || remoteTotalBytes < offset || remoteTotalBytes > Int.MAX_VALUE) {
                    fail(this, INVALID_DATA_SIZE, "Invalid download file header")
                    return@post
                }
                prepared = true
                totalBytes = remoteTotalBytes
                val info = FileInfo(startTimeUs, fileName, totalBytes, offset)
                fileInfo = info
                changeState(State.DOWNLOADING)
                try {
                    if (!released.get()) listener?.onPrepared(info)
                    // The timer is re-armed only after `onPrepared` returns, so time spent in the
                    // listener does not count against the session.
                    armTimeout(this)
                } catch (e: Exception) {
                    fail(this, OP_FAILED, e.message ?: "onPrepared failed")
                }
            }
        }

        override fun onData(data: ByteArray) {
            // These cheap checks run on the backend thread, so no bytes are queued for a session
            // that is gone or has already overflowed.
            if (released.get() || current !== this || overflow.get()) return
            // The limit is 8,388,608 bytes. With 8,000,000 pending, a 500,000-byte chunk gives
            // 8,500,000, so it is taken back out and dropped. `overflow` then ensures the failure
            // is posted once and later chunks are ignored.
            if (pendingBytes.addAndGet(data.size.toLong()) > MAX_PENDING_BYTES) {
                pendingBytes.addAndGet(-data.size.toLong())
                if (overflow.compareAndSet(false, true)) {
                    post { fail(this, DATA_SIZE_LIMITED, "Download consumer is too slow") }
                }
                return
            }
            enqueue {
                try {
                    if (released.get() || current !== this) return@enqueue
                    // Reject data that arrives before the header or exceeds the announced size.
                    if (!prepared || receivedBytes + data.size > totalBytes) {
                        fail(this, INVALID_DATA_SIZE, "Invalid download data size")
                        return@enqueue
                    }
                    try {
                        listener?.onData(data)
                        // The counter grows only after `onData` returns normally, so a resume
                        // offset counts only delivered bytes.
                        receivedBytes += data.size
                        if (!released.get()) listener?.onProgress(receivedBytes, totalBytes)
                        armTimeout(this)
                    } catch (e: Exception) {
                        fail(this, OP_FAILED, e.message ?: "Download data consumer failed")
                    }
                } finally {
                    // The bytes are released even when the chunk is skipped or fails, so the
                    // counter cannot drift upward.
                    pendingBytes.addAndGet(-data.size.toLong())
                }
            }
        }

        override fun onEnd(code: Int, message: String) {
            post {
                // A non-zero backend code is passed on unchanged as the error code.
                if (code != 0) {
                    fail(this, code, message)
                } else if (prepared && receivedBytes == totalBytes) {
                    // Completion requires the header and an exact byte match. For example, 1000 of
                    // 1000 finishes, while 999 of 1000 fails below.
                    endSession(State.FINISHED)
                    notifySafely { it.onCompleted() }
                } else {
                    fail(this, INVALID_DATA_SIZE, "Download ended before all data was delivered")
                }
            }
        }
    }

    companion object {
        const val DEFAULT_TIMEOUT_MS = 30_000L
        private const val MAX_OFFSET = Int.MAX_VALUE.toLong()
        private const val MAX_PENDING_BYTES = 8L * 1024L * 1024L

        /**
         * This map is shared by every instance in the process and keyed by `deviceId`, so two
         * downloaders cannot hold one device at once.
         */
        private val owners = ConcurrentHashMap<String, PlaybackFileDownloader>()

        private const val TIMEOUT = 21_000
        private const val OP_FAILED = 21_004
        private const val NOT_ALLOWED = 21_005
        private const val INVALID_DATA_SIZE = 21_007
        private const val DATA_SIZE_LIMITED = 21_009
        private const val DEVICE_BUSY = 22_104

        private fun createBackend(deviceId: String, sourceId: Int): PlaybackDownloadBackend {
            require(deviceId.isNotBlank()) { "deviceId cannot be blank" }
            require(sourceId in 0..0xFFFF) { "sourceId exceeds the device's uint16 range" }
            return NativePlaybackDownloadBackend(deviceId, sourceId)
        }

        /**
         * Each call builds a new `ErrorInfo` with this class's fixed domain and category.
         */
        private fun error(code: Int, message: String): ErrorInfo = ErrorInfo().apply {
            domain = "PlaybackFileDownloader"
            category = 7002
            categoryDesc = "DOWNLOAD_FILE_ERR"
            errorCode = code
            errorMsg = message
        }
    }
}
