/*
 * Names three coroutine dispatchers callers pick from, letting each implementation choose the
 * threads.
 */
package com.prinodex.kmpsaas.accountmgr.platform.dispatcher

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}
