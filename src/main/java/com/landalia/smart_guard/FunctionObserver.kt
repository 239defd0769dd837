/*
 * Wraps a Kotlin function as a LiveData Observer and exposes it through FunctionAdapter, so two
 * wrappers around one function compare equal and either can remove the other's registration.
 */
package com.landalia.smart_guard

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    /**
     * Hashes the delegate, so equal observers share a hash code as hash-based collections require.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
