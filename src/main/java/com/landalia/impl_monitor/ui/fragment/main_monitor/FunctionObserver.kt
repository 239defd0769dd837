/*
 * Wraps a Kotlin function as a LiveData Observer whose identity is the wrapped function, so two
 * wrappers around the same function are equal and hash alike.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: (T) -> Unit // 回调函数
) : Observer<T>, FunctionAdapter {
    // LiveData 回调时调用 function
    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * This is the wrapped function that equals and hashCode below compare through.
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // 重写 equals 以确保唯一性
    override fun equals(other: Any?): Boolean {
        // Any observer that is also a FunctionAdapter matches when its delegate equals this one,
        // even if it is a different class.
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate // 相同的 function 视为相同的观察者
        } else {
            false
        }
    }

    // 由于重写了 equals，也需要重写 hashCode 以保证一致性
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
