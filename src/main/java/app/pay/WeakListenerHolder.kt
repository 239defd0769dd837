package app.pay

import app.pay2.ResultCallback
import java.lang.ref.WeakReference

/**
 * Holds the listener weakly so this holder does not keep it alive.
 */
object WeakListenerHolder {
    private var listener: WeakReference<ResultCallback<String>>? = null

    fun setListener(listener: ResultCallback<String>) {
        this.listener = WeakReference<ResultCallback<String>>(listener)
    }

    /**
     * Null if never set, cleared, or already collected; the caller must keep its own strong
     * reference.
     */
    fun getListener(): ResultCallback<String>? {
        return listener?.get()
    }

    fun clearListener() {
        listener = null
    }
}
