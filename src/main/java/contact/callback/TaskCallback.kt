package contact.callback

/**
 * Only onError must be implemented; start and completion default to no-ops.
 */
interface TaskCallback {
    /**
     * Task start
     */
    fun onStart() {}

    /**
     * Task completion
     */
    fun onCompleted() {}

    /**
     * Task error
     */
    fun onError(msg: String, e: Throwable?)
}
