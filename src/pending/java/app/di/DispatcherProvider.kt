/*
 * Returns the k0_2 value produced by c1_2.a() on every call, caching nothing.
 */
package app.di

import kotlinx.coroutines.c1_2
import kotlinx.coroutines.k0_2

internal object DispatcherProvider {
    /**
     * 分发器
     */
    fun getDispatcher(): k0_2 = c1_2.a()
}
