/*
 * Holds a required device id; the id, offset, start time and timeout default to zero.
 */
package com.landalia.iotvideo.resource

data class ResDownloadCfg(
    val deviceId: String,
    val id: Int = 0,
    val offset: Int = 0,
    val startTime: Long = 0,
    val timeout: Long = 0
)
