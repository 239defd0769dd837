/*
 * Wraps a lambda as a lifecycle Observer whose equality and hash follow the wrapped lambda, so two
 * wrappers of one lambda count as the same observer.
 */
package com.landalia.compo_impl_confignet.ui.scan

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any) -> Unit) : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any) = function(value)
}
