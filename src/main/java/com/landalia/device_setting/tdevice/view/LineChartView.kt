/*
 * Custom View that draws a grid chart from a ChartConfig: XML attributes seed the margins, the
 * column and row counts and the x-axis type, and setChartConfig replaces the whole config and
 * redraws. onDraw derives the plot area and cell sizes once and hands them to the grid, x-label,
 * y-label and data passes in that order, so later layers paint over earlier ones. Data keys map to
 * columns according to XAxisType, and values are percentages of the plot height.
 */
package com.landalia.device_setting.tdevice.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.playback.ChartConfig
import app.utils.DensityUtils
import com.landalia.res_shared.R as SharedR
import com.prinodex.impl_main.R

class LineChartView(
    context: Context, attributes: AttributeSet?
) : View(context, attributes) {

    private val axisPaint = Paint().apply {
        color = ContextCompat.getColor(context, SharedR.color.chart_grid_line)
        strokeWidth = DensityUtils.dp2px(context, 0.5f).toFloat()
    }

    private val labelPaint = Paint().apply {
        color =
            ContextCompat.getColor(context, SharedR.color.chart_label_text)
        textSize = DensityUtils.dp2px(context, 10.0f).toFloat()
    }

    private val linePaint = Paint().apply {
        color =
            ContextCompat.getColor(context, SharedR.color.chart_data_line)
        strokeWidth = DensityUtils.dp2px(context, 2.0f).toFloat()
    }

    /**
     * Its color is reassigned for every dot in drawData.
     */
    private val dotPaint = Paint().apply {
        style = Paint.Style.FILL
    }

    private var config = ChartConfig()

    /**
     * An attribute absent from the XML keeps the ChartConfig default; xAxisType is stored as an
     * ordinal and used as an index into XAxisType.entries.
     */
    init {
        attributes?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.LineChartView)
            config = config.copy(
                startMargin = typedArray.getDimension(
                    R.styleable.LineChartView_startMargin, config.startMargin
                ),
                topMargin = typedArray.getDimension(
                    R.styleable.LineChartView_topMargin, config.topMargin
                ),
                bottomMargin = typedArray.getDimension(
                    R.styleable.LineChartView_bottomMargin, config.bottomMargin
                ),
                rightMargin = typedArray.getDimension(
                    R.styleable.LineChartView_rightMargin, config.rightMargin
                ),
                columnCount = typedArray.getInt(
                    R.styleable.LineChartView_columnCount, config.columnCount
                ),
                rows = typedArray.getInt(
                    R.styleable.LineChartView_rows, config.rows
                ),
                xAxisType = XAxisType.entries[typedArray.getInt(
                    R.styleable.LineChartView_xAxisType, config.xAxisType.ordinal
                )],
            )
            // Recycled only after every attribute has been read.
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val plotWidth = width - config.startMargin - config.rightMargin
        val plotHeight = height - config.topMargin - config.bottomMargin

        // rows counts horizontal grid lines, so there are rows - 1 bands; with rows 5 and a 200px
        // plot, each band is 50px, matching the five percentage labels.
        val columnWidth = plotWidth / config.columnCount
        val rowHeight = plotHeight / (config.rows - 1)

        drawGrid(canvas, columnWidth, rowHeight, plotWidth, plotHeight)
        drawXLabels(canvas, columnWidth, plotHeight)
        drawYLabels(canvas, plotWidth, plotHeight, rowHeight)
        drawData(canvas, columnWidth, plotHeight)
    }

    private fun drawGrid(
        canvas: Canvas,
        columnWidth: Float,
        rowHeight: Float,
        plotWidth: Float,
        plotHeight: Float
    ) {
        // The inclusive range draws columnCount + 1 vertical lines, closing both edges of the
        // plot.
        for (i in 0..config.columnCount) {
            val x = config.startMargin + i * columnWidth
            canvas.drawLine(x, config.topMargin, x, config.topMargin + plotHeight, axisPaint)
        }

        for (i in 0 until config.rows) {
            val y = config.topMargin + i * rowHeight
            canvas.drawLine(config.startMargin, y, config.startMargin + plotWidth, y, axisPaint)
        }
    }

    private fun drawXLabels(
        canvas: Canvas,
        columnWidth: Float,
        plotHeight: Float
    ) {
        val margin = DensityUtils.dp2px(context, 5.0f)
        // Each label is centered horizontally in its column and placed 5dp below the plot, plus
        // the text size, because drawText positions text by its baseline.
        config.xText.forEachIndexed { index, text ->
            val x = config.startMargin + index * columnWidth
            canvas.drawText(
                text.toString(),
                x + columnWidth / 2 - labelPaint.measureText(text.toString()) / 2,
                config.topMargin + plotHeight + margin + labelPaint.textSize,
                labelPaint
            )
        }
    }

    private fun drawYLabels(
        canvas: Canvas,
        plotWidth: Float,
        plotHeight: Float,
        rowHeight: Float
    ) {
        // The labels are fixed at five steps and drawn from the bottom up, so they line up with
        // the grid lines only when rows is 5.
        if (config.rightTextShow) {
            val yAxisLabels = listOf("0%", "25%", "50%", "75%", "100%")
            val margin = DensityUtils.dp2px(context, 10.0f)
            yAxisLabels.forEachIndexed { index, label ->
                val y = config.topMargin + plotHeight - index * rowHeight
                // Adding half the text size lowers the baseline so the text sits roughly centered
                // on its grid line.
                canvas.drawText(
                    label,
                    config.startMargin + plotWidth + margin,
                    y + labelPaint.textSize / 2,
                    labelPaint
                )
            }
        }
    }

    private fun drawData(canvas: Canvas, columnWidth: Float, plotHeight: Float) {
        var lastX: Float? = null
        var lastY: Float? = null

        // Sorting by key makes the segments join points in x order, whatever order the map holds.
        for ((k, v) in config.dataPoints.toSortedMap()) {
            // HOURS24 places two points in each column
            val index = when (config.xAxisType) {
                // Keys are 1-based; HOURS24 pairs them into columns, so keys 1 and 2 go to column
                // 0 and keys 3 and 4 to column 1.
                XAxisType.HOURS24 -> (k - 1) / 2
                XAxisType.DAYS7 -> k - 1
            }
            val x = when (config.xAxisType) {
                XAxisType.HOURS24 -> {
                    // Odd keys sit at the column center and even keys half a column to the right;
                    // with columnWidth 40 and startMargin 0, keys 1, 2 and 3 land at x 20, 40 and
                    // 60.
                    config.startMargin + index * columnWidth + columnWidth / 2 + ((k - 1) % 2) / 2.0f * columnWidth
                }

                XAxisType.DAYS7 -> {
                    config.startMargin + index * columnWidth + columnWidth / 2
                }
            }
            // v is a percentage measured from the bottom: 0 sits on the bottom edge, 100 on the
            // top edge and 50 midway.
            val y = config.topMargin + plotHeight - (v / 100f) * plotHeight
            // 65535 marks missing data and breaks the line
            if (v == 65535) {
                lastX = null
                lastY = null
            } else {
                if (lastX != null && lastY != null) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint)
                }
                lastX = x
                lastY = y
            }
        }

        // Dots are drawn in a second pass so they sit on top of every line segment; gap markers
        // get no dot.
        for ((k, v) in config.dataPoints.toSortedMap()) {
            if (v == 65535) continue
            val index = when (config.xAxisType) {
                XAxisType.HOURS24 -> (k - 1) / 2
                XAxisType.DAYS7 -> k - 1
            }
            val x = when (config.xAxisType) {
                XAxisType.HOURS24 -> {
                    config.startMargin + index * columnWidth + columnWidth / 2 + ((k - 1) % 2) / 2.0f * columnWidth
                }

                XAxisType.DAYS7 -> {
                    config.startMargin + index * columnWidth + columnWidth / 2
                }
            }
            val y = config.topMargin + plotHeight - (v / 100f) * plotHeight
            if (config.pointColorDefault) {
                // Value bands: above 75, 51 to 75, 26 to 50, 4 to 25, and everything else, which
                // includes 0 to 3 and negative values.
                val dotColor = when {
                    v > 75 -> ContextCompat.getColor(
                        context,
                        SharedR.color.chart_dot_high
                    )

                    v in 51..75 -> ContextCompat.getColor(
                        context,
                        SharedR.color.chart_dot_medium_high
                    )

                    v in 26..50 -> ContextCompat.getColor(
                        context,
                        SharedR.color.chart_dot_medium
                    )

                    v in 4..25 -> ContextCompat.getColor(
                        context,
                        SharedR.color.chart_dot_low
                    )

                    else -> ContextCompat.getColor(context, SharedR.color.chart_dot_lowest)
                }
                dotPaint.color = dotColor
            } else {
                dotPaint.color =
                    ContextCompat.getColor(
                        context,
                        SharedR.color.chart_dot_medium
                    )
            }
            canvas.drawCircle(x, y, DensityUtils.dp2px(context, 4.0f).toFloat(), dotPaint)
        }
    }

    /**
     * Replaces the XML-derived config as a whole, so the margins and counts come only from the
     * passed object; invalidate schedules a new onDraw.
     */
    fun setChartConfig(config: ChartConfig) {
        this.config = config
        invalidate()
    }
}
