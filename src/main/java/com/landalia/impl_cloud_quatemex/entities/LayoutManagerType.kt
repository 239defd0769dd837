/*
 * Maps layout kinds to Int codes, with UNKNOWN as -1.
 */
package com.landalia.impl_cloud_quatemex.entities

enum class LayoutManagerType(val type:Int) {
    UNKNOWN(-1),
    GRID(0),
    LINEAR(1),
}
