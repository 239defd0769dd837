package ble.log

/**
 * Interface representing low-level logging of events.
 * @property throwable Exception that warranted this log
 * @property tag Log tag
 * @property message log message
 */
interface Logger2 {

    /**
     * Implementations get one method per level. The throwable is null when no exception goes with
     * the message.
     */
    fun verbose(throwable: Throwable?, tag: String, message: String)

    fun debug(throwable: Throwable?, tag: String, message: String)

    fun info(throwable: Throwable?, tag: String, message: String)

    fun warn(throwable: Throwable?, tag: String, message: String)

    fun error(throwable: Throwable?, tag: String, message: String)
}
