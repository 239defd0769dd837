/*
 * Sealed base for tracking keys; only k is kept as a property.
 */
package com.prinodex.kmpbase.common.entity.tracking

sealed class TrackingKey(
    val k: String, // 唯一标识
    /**
     * 展示名
     */
    displayName: String
)
