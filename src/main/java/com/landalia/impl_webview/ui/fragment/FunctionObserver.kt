/*
 * Adapts a plain function into a LiveData Observer, passing each emitted value straight to it.
 */
package com.landalia.impl_webview.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards to a function; equality and hash follow the wrapped function.
class FunctionObserver<T>(
    val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    /**
     * Any Observer that is also a FunctionAdapter wrapping the same function instance counts as
     * equal, so a second wrapper around one function matches the first.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Matches equals so hash-based collections treat two such wrappers alike.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
