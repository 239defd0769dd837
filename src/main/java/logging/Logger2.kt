/*
 * A process-wide logger whose settings sit in private fields that Builder.init overwrites in one
 * go. Until then, lines at every level go to logcat only. Each level method funnels into log. log
 * filters by the enabled flag and the priority, writes to logcat with the prefixed tag, and hands
 * the bare tag and a one-letter level to the writer. Builder also implements Initializer, so one
 * settings object serves both uses.
 */
package logging

import android.util.Log

/**
 * The app's log: each line goes to logcat (console log) and, once a Builder with a LogWriter is
 * applied, to the log files. Levels are those of android.util.Log.
 */
object Logger2 {

    private var enabled = true
    private var debug = false
    private var consoleLog = true
    /**
     * The lowest priority that passes. Lines below it are dropped before either output.
     */
    private var logLevel = Log.VERBOSE
    private var tagPrefix = ""
    /**
     * Stays null until a Builder with an adapter finishes init without a throw; after that, lines
     * also go to this writer.
     */
    private var writer: LogWriter? = null

    /**
     * The settings of the log; init() applies them to Logger2 and opens the writer's files.
     */
    class Builder : Initializer {
        private var debug = false
        private var openLog = true
        private var consoleLog = true
        private var logLevel = Log.VERBOSE
        private var logDir: String = ""
        private var cacheDir: String = ""
        private var namePrefix: String = "log"
        private var tagPrefix: String = ""
        private var maxFileCount = 10
        private var maxFileSize = 0L
        private var cacheDays = 0
        private var maxAliveDays = 0
        private var adapter: LogWriter? = null

        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setOpenLog(openLog: Boolean) = apply { this.openLog = openLog }
        fun setConsoleLog(consoleLog: Boolean) = apply { this.consoleLog = consoleLog }
        fun setLogLevel(logLevel: Int) = apply { this.logLevel = logLevel }
        fun setLogDir(logDir: String) = apply { this.logDir = logDir }
        fun setCacheDir(cacheDir: String) = apply { this.cacheDir = cacheDir }
        fun setFileNamePrefix(prefix: String) = apply { this.namePrefix = prefix }
        fun setTagPrefix(tagPrefix: String) = apply { this.tagPrefix = tagPrefix }
        fun setMaxFileCount(count: Int) = apply { this.maxFileCount = count }
        fun setMaxFileSize(size: Long) = apply { this.maxFileSize = size }
        fun setCacheDays(days: Int) = apply { this.cacheDays = days }
        fun setRetention(days: Int) = apply { this.maxAliveDays = days }
        fun setAdapter(adapter: LogWriter?) = apply { this.adapter = adapter }

        fun getLogDir(): String = logDir
        fun getCacheDir(): String = cacheDir
        fun getNamePrefix(): String = namePrefix
        fun getPubKey(): String = ""
        fun getMaxFileIndex(): Int = maxFileCount
        fun getMaxFileSize(): Long = maxFileSize
        fun getCacheDays(): Int = cacheDays
        fun getMaxAliveDays(): Int = maxAliveDays
        fun isConsoleLogOpen(): Boolean = consoleLog
        /**
         * File logging counts as on whenever an adapter is set, whether or not its init succeeded.
         */
        override fun isFileLog(): Boolean = adapter != null
        override fun getLogExtraDir(): String = logDir
        override fun getLogLevel(): Int = logLevel
        override fun getTagPrefix(): String = tagPrefix

        /**
         * Applies the settings; false when the writer could not open its files.
         */
        fun init(): Boolean {
            // The fields are set before the writer opens, so a failing writer still leaves the
            // flags, level and prefix applied; only the writer is cleared.
            Logger2.enabled = openLog
            Logger2.debug = debug
            Logger2.consoleLog = consoleLog
            Logger2.logLevel = logLevel
            Logger2.tagPrefix = tagPrefix
            return try {
                // With no adapter this is a no-op, so init returns true with no writer.
                adapter?.init(this)
                Logger2.writer = adapter
                true
            } catch (e: Throwable) {
                // Goes straight to android.util.Log, bypassing the enabled flag and level filter
                // just applied.
                Log.e(tagPrefix + "Logger2", "log writer init failed", e)
                Logger2.writer = null
                false
            }
        }

        companion object {
            @JvmStatic
            fun create() = Builder()
        }
    }

    /**
     * What a native library reads to set up its own log alike.
     */
    interface Initializer {
        fun isFileLog(): Boolean
        fun getLogExtraDir(): String
        fun getTagPrefix(): String
        fun getLogLevel(): Int
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun flush(isSync: Boolean) {
        writer?.appenderFlush(isSync)
    }

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String?, msg: String?, tr: Throwable? = null) = log(Log.VERBOSE, tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String?, msg: String?, tr: Throwable? = null) = log(Log.DEBUG, tag, msg, tr)

    /**
     * The single-argument forms use an empty tag, so logcat shows only tagPrefix.
     */
    @JvmStatic
    fun debug(msg: String?) = log(Log.DEBUG, "", msg, null)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String?, msg: String?, tr: Throwable? = null) = log(Log.INFO, tag, msg, tr)

    @JvmStatic
    fun info(msg: String?) = log(Log.INFO, "", msg, null)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String?, msg: String?, tr: Throwable? = null) = log(Log.WARN, tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, msg: String?, tr: Throwable? = null) = log(Log.ERROR, tag, msg, tr)

    /**
     * One line at an android.util.Log priority.
     */
    @JvmStatic
    @JvmOverloads
    fun log(priority: Int, tag: String?, msg: String?, tr: Throwable? = null) {
        // For example, with logLevel set to INFO, a debug line returns here and reaches neither
        // logcat nor the writer.
        if (!enabled || priority < logLevel) {
            return
        }
        // The prefix is added only for logcat; the writer is given the bare tag.
        val fullTag = tagPrefix + (tag ?: "")
        // A null message is logged as the text "null" rather than skipped.
        val text = msg ?: "null"
        // Debug mode forces logcat output even when consoleLog is off.
        if (consoleLog || debug) {
            Log.println(priority, fullTag, if (tr == null) text else text + '\n' + Log.getStackTraceString(tr))
        }
        // The letter is picked by offset from VERBOSE: VERBOSE gives v, DEBUG d, INFO i, WARN w
        // and ERROR e. The clamp maps ASSERT to e and anything below VERBOSE to v.
        writer?.log(tag ?: "", text, tr, LEVELS[(priority - Log.VERBOSE).coerceIn(0, LEVELS.length - 1)])
    }

    private const val LEVELS = "vdiwe"
}
