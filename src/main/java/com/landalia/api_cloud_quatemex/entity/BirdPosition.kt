/*
 * Four integer box corners from keys x1, y1, x2, y2; unlike sibling entities, it is not an
 * IJsonEntity.
 */
package com.landalia.api_cloud_quatemex.entity

import com.google.gson.annotations.SerializedName as JsonName

data class BirdPosition(
    @JsonName("x1") val leftBottomX: Int,
    @JsonName("y1") val leftBottomY: Int,
    @JsonName("x2") val rightTopX: Int,
    @JsonName("y2") val rightTopY: Int
)
