package logger

import logging.Logger2

/**
 * The log under the short names the SDK-side modules use (d/i/e, debug/info/error); every line
 * goes to [Logger2].
 */
object AppLogger {
    @JvmStatic
    val instance: AppLogger get() = this

    @JvmStatic @JvmOverloads
    fun verbose(tag: String?, msg: String?, tr: Throwable? = null) = Logger2.verbose(tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun d(tag: String?, msg: String?, tr: Throwable? = null) = Logger2.debug(tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun debug(tag: String?, msg: String?, tr: Throwable? = null) = Logger2.debug(tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun log(tag: String?, msg: String?, tr: Throwable? = null) = Logger2.debug(tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun i(tag: String?, msg: String?, tr: Throwable? = null) = Logger2.info(tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun info(tag: String?, msg: String?, tr: Throwable? = null) = Logger2.info(tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun warn(tag: String?, msg: String?, tr: Throwable? = null) = Logger2.warn(tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) = Logger2.error(tag, msg, tr)

    @JvmStatic @JvmOverloads
    fun error(tag: String?, msg: String?, tr: Throwable? = null) = Logger2.error(tag, msg, tr)

    /**
     * A secret (an app id or key) for a log line: its first and last two characters, the rest as '*'.
     */
    @JvmStatic
    fun mask(text: String?): String =
        if (text == null || text.length <= 4) "****" else text.take(2) + "*".repeat(text.length - 4) + text.takeLast(2)
}
