/*
 * Wraps a lambda as a LiveData Observer that counts as equal to any other wrapper of the same
 * function.
 */
package com.landalia.impl_dev_list.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 接口委托
 */
class LambdaObserver<T> constructor(private val function: (T) -> Unit
) :
    Observer<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality needs the other object to be both an Observer and a FunctionAdapter, with an equal
     * delegate.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
