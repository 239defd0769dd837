/*
 * Immutable holder of a zoom-support flag and an integer position.
 */
package app.light

data class ZoomFocusStatus(
    val isSupportZoom: Boolean,
    val position: Int
)
