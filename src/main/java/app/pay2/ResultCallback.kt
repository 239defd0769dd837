/*
 * Outcome callback; only onStart has a default, an empty body.
 */
package app.pay2

interface ResultCallback<T> {
    fun onStart() {}
    fun onSuccess()
    fun onError(errorCode: String, errorMsg: String)
    fun onCancel()
}
