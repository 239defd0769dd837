/*
 * Pairs the device and session ids that action handling forwards to the host.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

internal data class CalriNixHostContext(
    val deviceId: String,
    val sessionId: String,
)
