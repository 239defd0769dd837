package app.util3

/**
 * Logger that forwards messages to a configurable sink and prints them when no sink is set.
 */
object SinkLogger {
    /**
     * Both sinks are optional. When one is null, its messages go to stdout as "tag-msg".
     */
    private var sink: Function2<String, String, Unit>? = null
    private var fallbackSink: Function2<String, String, Unit>? = null

    /**
     * With no sink set, tag "A" and msg "b" print "A-b".
     */
    fun logToSink(tag: String, msg: String) {
        if (null == sink) {
            println("$tag-$msg")
        } else {
            sink!!.invoke(tag, msg)
        }
    }

    fun logToFallback(tag: String, msg: String) {
        if (null == fallbackSink) {
            println("$tag-$msg")
        } else {
            fallbackSink!!.invoke(tag, msg)
        }
    }

    fun setSink(sink: Function2<String, String, Unit>?) {
        this.sink = sink
    }

    fun setFallbackSink(fallbackSink: Function2<String, String, Unit>?) {
        this.fallbackSink = fallbackSink
    }
}
