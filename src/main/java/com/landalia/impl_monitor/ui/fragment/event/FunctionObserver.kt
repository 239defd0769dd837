/*
 * Wraps a one-argument function as a LiveData Observer whose identity is the wrapped function, so
 * two wrappers around the same function compare equal.
 */
package com.landalia.impl_monitor.ui.fragment.event

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将函数适配为 Observer，按函数委托判断相等
 */
class FunctionObserver<T>(private val function: Function1<T?,Unit>) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }


    override fun getFunctionDelegate(): Function<*> {
        return function
    }
    override fun equals(other: Any?): Boolean {
        // 检查是否是 Observer 并且是 FunctionAdapter 接口的实现
        if(other is Observer<*>&& other is FunctionAdapter){
            // Any Observer that also exposes a function delegate matches when the delegates are
            // equal; hashCode uses the same delegate so the two stay consistent.
            return this.functionDelegate ==other.functionDelegate;
        }
        return false
    }

    override fun hashCode(): Int {
       return this.functionDelegate.hashCode();
    }
}
