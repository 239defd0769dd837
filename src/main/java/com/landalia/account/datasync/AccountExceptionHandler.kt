/*
 * Logs, as a warning with the full stack trace under the "AccountRepo" tag, uncaught exceptions
 * from coroutines launched in a context that carries this handler.
 */
package com.landalia.account.datasync

import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class AccountExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        GWLog.w("AccountRepo", "账户数据异常：${exception.stackTraceToString()}")
    }
}
