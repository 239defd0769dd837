/*
 * Immutable chart settings, each with a default: margins, grid column and row counts, display
 * toggles, integer-keyed data points, x-axis labels and the x-axis type.
 */
package app.playback

import com.landalia.device_setting.tdevice.view.XAxisType

data class ChartConfig(
    val startMargin: Float  = 0f,
    val topMargin: Float  = 15f,
    val bottomMargin: Float  = 20f,
    val rightMargin: Float  = 15f,
    val columnCount: Int = 12,
    val rows: Int = 5,
    val rightTextShow: Boolean = false,
    val pointColorDefault: Boolean = false,
    val dataPoints: Map<Int, Int> = mapOf(),
    val xText: List<Any> = listOf(),
    val xAxisType: XAxisType = XAxisType.HOURS24
)
