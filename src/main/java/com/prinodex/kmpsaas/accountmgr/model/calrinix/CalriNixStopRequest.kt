/*
 * Groups required session and trace identifiers with a device identifier that callers may omit.
 */
package com.prinodex.kmpsaas.accountmgr.model.calrinix

data class CalriNixStopRequest(
    val sessionId: String,
    val traceId: String,
    val deviceId: String = "",
)
