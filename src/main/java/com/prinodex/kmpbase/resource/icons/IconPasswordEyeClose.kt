/*
 * Builds a 24 by 24 image of one black path at 60% alpha on the first read of
 * IconPasswordEyeClose, keeps it in a private cache and returns the cached value on later reads.
 * The single contour traces a downward curve from near (3.2, 8.5) through (12, 13.211) to near
 * (20.7, 8.5). Four strokes hang below it: the outer ones slant out to about x 2.6 and 21.4, and
 * the inner ones reach about y 17.5 near x 8.6 and 15.2.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read; the getter fills it and never clears it.
 */
private var _IconPasswordEyeClose: ImageVector? = null

public val PrinodexIcons.IconPasswordEyeClose: ImageVector
    get() {
        if (_IconPasswordEyeClose != null) {
            return _IconPasswordEyeClose!!
        }
        _IconPasswordEyeClose = Builder(name = "IconPasswordEyeClose", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // fillAlpha 0.6 scales the opacity of the black fill, so the icon renders as
            // translucent black over whatever lies beneath it.
            path(fill = SolidColor(Color.Black), fillAlpha = 0.6f, stroke = null,
                    strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                moveTo(21.738f, 8.342f)
                curveTo(21.416f, 8.092f, 20.987f, 8.164f, 20.735f, 8.485f)
                curveTo(20.699f, 8.521f, 16.725f, 13.211f, 12.0f, 13.211f)
                curveTo(7.417f, 13.211f, 3.264f, 8.485f, 3.228f, 8.45f)
                curveTo(2.978f, 8.164f, 2.513f, 8.128f, 2.225f, 8.378f)
                curveTo(1.939f, 8.628f, 1.903f, 9.093f, 2.154f, 9.381f)
                curveTo(2.225f, 9.488f, 3.085f, 10.456f, 4.446f, 11.528f)
                // Left outer stroke: it leaves the curve near (4.446, 11.528) and runs down to a
                // rounded end around (3.085, 14.643).
                lineTo(2.621f, 13.425f)
                curveTo(2.335f, 13.711f, 2.37f, 14.176f, 2.656f, 14.428f)
                curveTo(2.728f, 14.571f, 2.907f, 14.643f, 3.085f, 14.643f)
                curveTo(3.264f, 14.643f, 3.443f, 14.571f, 3.586f, 14.428f)
                lineTo(5.554f, 12.388f)
                curveTo(6.486f, 13.032f, 7.594f, 13.642f, 8.811f, 14.071f)
                // Left inner stroke: it runs from the curve near (8.811, 14.071) down to (8.061,
                // 16.613), ends with a round cap near y 17.5 and climbs back to (10.21, 14.43).
                lineTo(8.061f, 16.613f)
                curveTo(7.953f, 17.006f, 8.168f, 17.402f, 8.561f, 17.509f)
                lineTo(8.776f, 17.509f)
                curveTo(9.097f, 17.509f, 9.383f, 17.295f, 9.455f, 16.973f)
                lineTo(10.21f, 14.43f)
                curveTo(10.782f, 14.538f, 11.392f, 14.609f, 12.0f, 14.609f)
                curveTo(12.607f, 14.609f, 13.217f, 14.538f, 13.789f, 14.43f)
                lineTo(14.54f, 16.937f)
                curveTo(14.611f, 17.259f, 14.933f, 17.473f, 15.219f, 17.473f)
                curveTo(15.29f, 17.473f, 15.362f, 17.473f, 15.398f, 17.438f)
                curveTo(15.791f, 17.33f, 16.005f, 16.937f, 15.898f, 16.542f)
                lineTo(15.152f, 14.035f)
                curveTo(16.369f, 13.606f, 17.48f, 12.996f, 18.409f, 12.353f)
                lineTo(20.342f, 14.357f)
                curveTo(20.485f, 14.5f, 20.664f, 14.571f, 20.842f, 14.571f)
                curveTo(21.021f, 14.571f, 21.2f, 14.5f, 21.343f, 14.357f)
                curveTo(21.629f, 14.071f, 21.629f, 13.642f, 21.378f, 13.354f)
                lineTo(19.553f, 11.457f)
                // The right side mirrors the left, with strokes reaching about x 21.4 and y 17.5,
                // and then a curve returns to the start point (21.738, 8.342) before close().
                curveTo(21.023f, 10.384f, 21.881f, 9.345f, 21.881f, 9.345f)
                curveTo(22.096f, 9.024f, 22.024f, 8.595f, 21.738f, 8.342f)
                lineTo(21.738f, 8.342f)
                close()
            }
        }
        .build()
        return _IconPasswordEyeClose!!
    }
