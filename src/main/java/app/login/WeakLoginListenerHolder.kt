/*
 * Keeps one login callback through a weak reference. getListener returns null after clear or once
 * the callback has been garbage-collected.
 */
package app.login

import app.callback.RequestCallback
import java.lang.ref.WeakReference

object WeakLoginListenerHolder {

    private var listenerRef: WeakReference<RequestCallback<String>>? = null
    
    fun setListener(listener: RequestCallback<String>) {
        listenerRef = WeakReference(listener)
    }

    fun getListener() = listenerRef?.get()

    fun clear() {
        listenerRef = null
    }
}
