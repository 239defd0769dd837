/*
 * Adapts a Kotlin function to a LiveData Observer. Equality and hashing are based on the wrapped
 * function, so two wrappers of the same lambda count as the same observer.
 */
package com.landalia.impl_cloud_quatemex

import androidx.lifecycle.Observer

import kotlin.Function1
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper(private val function: Function1<Any?, Unit>) : Observer<Any>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any) {
        function.invoke(value)
    }
}
