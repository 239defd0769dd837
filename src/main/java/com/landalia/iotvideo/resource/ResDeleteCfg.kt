/*
 * Holds the parameters for one request: a required device id, with every numeric field defaulting
 * to zero.
 */
package com.landalia.iotvideo.resource

data class ResDeleteCfg(
    val deviceId: String,
    val id: Int = 0,
    val startTime: Long = 0,
    val type: Int = 0,
    val timeout: Long = 0
)
