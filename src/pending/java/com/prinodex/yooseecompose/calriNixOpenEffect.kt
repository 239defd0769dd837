/*
 * Suspends while it forwards CalriNix open events into the request state, until the flow ends or
 * the caller is cancelled.
 */
package com.prinodex.yooseecompose

import calrinix.CalriNixRequest
import aibutleropen.CalriNixOpenEventSource
import androidx.compose.runtime.MutableState

suspend fun calriNixOpenEffect(
    calriNixOpenRequest: MutableState<CalriNixRequest?>
) {
    CalriNixOpenEventSource.events().collect(CalriNixOpenCollector(calriNixOpenRequest))
}
