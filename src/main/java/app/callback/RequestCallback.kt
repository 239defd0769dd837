/*
 * Callbacks for a request's start, cancellation, typed success and failure.
 */
package app.callback

interface RequestCallback<T> {
    fun onFailure(code: Int, error: String?)
    fun onSuccess(t: T)
    fun onStart()
    fun onCancel()
}
