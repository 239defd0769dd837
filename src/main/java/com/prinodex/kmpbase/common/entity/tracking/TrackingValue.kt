/*
 * Sealed base for tracking values, each identified by its string v.
 */
package com.prinodex.kmpbase.common.entity.tracking

sealed class TrackingValue(
    val v: String // 唯一标识
)
