/*
 * Builds a 24 by 24 image of one translucent black path on the first read of IconPasswordEyeOpen
 * and returns the privately cached value on every later read.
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
 * Stays null until the getter first runs, and is then reused as is.
 */
private var _IconPasswordEyeOpen: ImageVector? = null

public val PrinodexIcons.IconPasswordEyeOpen: ImageVector
    get() {
        if (_IconPasswordEyeOpen != null) {
            return _IconPasswordEyeOpen!!
        }
        _IconPasswordEyeOpen = Builder(name = "IconPasswordEyeOpen", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // Three nested closed subpaths are filled with EvenOdd, so a point is painted when it
            // lies inside an odd number of them. (12, 5.5) is inside only the outer lens and is
            // painted. (12, 8) is inside the lens and the radius-5 circle, two subpaths, so it is
            // left clear. (12, 12) is inside all three and is painted, which gives a solid disc of
            // radius 3 ringed by a gap 2 units wide.
            path(fill = SolidColor(Color.Black), fillAlpha = 0.6f, stroke = null,
                    strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 4.0f, pathFillType = EvenOdd) {
                moveTo(12.0f, 4.5f)
                curveTo(17.0f, 4.5f, 21.27f, 7.61f, 23.0f, 12.0f)
                curveTo(21.27f, 16.39f, 17.0f, 19.5f, 12.0f, 19.5f)
                curveTo(7.0f, 19.5f, 2.73f, 16.39f, 1.0f, 12.0f)
                curveTo(2.73f, 7.61f, 7.0f, 4.5f, 12.0f, 4.5f)
                close()
                // Four curves approximate a circle of radius 5 about the center (12, 12).
                moveTo(12.0f, 7.0f)
                curveTo(9.24f, 7.0f, 7.0f, 9.24f, 7.0f, 12.0f)
                curveTo(7.0f, 14.76f, 9.24f, 17.0f, 12.0f, 17.0f)
                curveTo(14.76f, 17.0f, 17.0f, 14.76f, 17.0f, 12.0f)
                curveTo(17.0f, 9.24f, 14.76f, 7.0f, 12.0f, 7.0f)
                close()
                // Four curves approximate the innermost circle, radius 3 about (12, 12).
                moveTo(12.0f, 9.0f)
                curveTo(13.66f, 9.0f, 15.0f, 10.34f, 15.0f, 12.0f)
                curveTo(15.0f, 13.66f, 13.66f, 15.0f, 12.0f, 15.0f)
                curveTo(10.34f, 15.0f, 9.0f, 13.66f, 9.0f, 12.0f)
                curveTo(9.0f, 10.34f, 10.34f, 9.0f, 12.0f, 9.0f)
                close()
            }
        }
        .build()
        return _IconPasswordEyeOpen!!
    }
