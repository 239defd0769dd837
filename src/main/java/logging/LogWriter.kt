package logging

/**
 * Where Logger2 writes its file log (XlogAdapter); level is one of 'v', 'd', 'i', 'w', 'e'.
 */
interface LogWriter {
    fun init(config: Logger2.Builder)

    fun log(tag: String, msg: String, throwable: Throwable?, level: Char)

    fun appenderFlush(isSync: Boolean)
}
