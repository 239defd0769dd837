/*
 * Callbacks for the start, the completion and an error, where an error gives a name and a cause
 * that may be null.
 */
package app.callback3

interface CompletionListener {
    fun onStart()

    fun onCompleted()

    fun onError(jawsName: String, err: Throwable?)
}
