/*
 * Wraps isActiveStreamRequest in a suspend signature, passing both arguments unchanged.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal suspend fun CalriNixVM.isActiveStreamRequestSuspend(
    streamAccessId: String,
    requestGeneration: Long
): Boolean = isActiveStreamRequest(streamAccessId, requestGeneration)
