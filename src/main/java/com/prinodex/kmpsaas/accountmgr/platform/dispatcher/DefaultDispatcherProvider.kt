/*
 * Fills every slot with the shared CPU-bound pool, so it works where no main-thread dispatcher
 * exists.
 */
package com.prinodex.kmpsaas.accountmgr.platform.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DefaultDispatcherProvider : DispatcherProvider {
    // 这里全部退化到 Default。
    override val main: CoroutineDispatcher = Dispatchers.Default
    /**
     * Blocking I/O sent here occupies Default's limited threads.
     */
    override val io: CoroutineDispatcher = Dispatchers.Default
    override val default: CoroutineDispatcher = Dispatchers.Default
}
