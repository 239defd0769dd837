/*
 * Binds each dispatcher slot to the standard kotlinx.coroutines dispatcher of the same role, with
 * main being the platform's UI-thread dispatcher.
 */
package com.prinodex.kmpsaas.accountmgr.platform.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AndroidDispatcherProvider : DispatcherProvider {
    override val main: CoroutineDispatcher = Dispatchers.Main
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val default: CoroutineDispatcher = Dispatchers.Default
}
