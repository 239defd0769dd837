/*
 * Turns a lambda into a LiveData Observer whose onChanged calls the lambda. Through
 * FunctionAdapter it exposes that lambda, so equality and hashing compare the wrapped lambdas
 * instead of the wrapper instances.
 */
package com.landalia.user_center.about

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将function包装为Observer，equals与hashCode由被包装的function决定
 */
class LiveDataFunctionObserver<T : Any>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equality needs the other object to be both an Observer and a FunctionAdapter; a plain
        // Observer never equals this one.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
