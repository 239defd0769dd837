/*
 * Wraps a lambda as a LiveData Observer and forwards every change to it. Equality and hash use
 * only the wrapped lambda.
 */
package com.landalia.compo_impl_confignet.ui.configwifi

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Two observers wrapping the same lambda instance count as equal, so removing by an equal
     * wrapper finds the registered one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
