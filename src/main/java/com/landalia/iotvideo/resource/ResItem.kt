/*
 * Holds one resource entry with ids, type, start time and duration, all defaulting to zero.
 */
package com.landalia.iotvideo.resource

data class ResItem @JvmOverloads constructor(
    val id: Int = 0,
    val camId: Int = 0,
    val type: Int = 0,
    val startTime: Long = 0,
    val duration: Long = 0
)
