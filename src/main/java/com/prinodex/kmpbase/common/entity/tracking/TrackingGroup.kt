/*
 * Sealed base for tracking groups; only name is kept as a property.
 */
package com.prinodex.kmpbase.common.entity.tracking

sealed class TrackingGroup(
    val name: String, // 唯一标识
    displayName: String // 展示名
)
