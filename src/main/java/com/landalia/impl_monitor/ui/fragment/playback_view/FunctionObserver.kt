/*
 * Adapts a plain Kotlin function into a lifecycle Observer that forwards each value to it.
 */
package com.landalia.impl_monitor.ui.fragment.playback_view

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T : Any?>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Any other observer that exposes a function delegate can match, not only FunctionObserver
        // instances.
        if (!(other is Observer<*> && other is FunctionAdapter)) return false
        return functionDelegate == other.functionDelegate
    }

    /**
     * Hashing the same delegate keeps hashCode consistent with equals, so two wrappers around one
     * function hash alike.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
