/*
 * Lazily builds and caches a 12×12 dp icon: a right-pointing chevron in black at 40% fill alpha,
 * drawn over a full-size square whose fill alpha is 0. The first read builds and stores the
 * vector; later reads return the stored instance.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val PrinodexIcons.recommendArrow: ImageVector
    get() {
        _recommendArrow?.let { return it }

        _recommendArrow = ImageVector.Builder(
            name = "recommendArrow",
            defaultWidth = 12.dp,
            defaultHeight = 12.dp,
            viewportWidth = 12f,
            viewportHeight = 12f
        ).apply {
            // With fillAlpha 0 and no stroke, this square covering the whole 12×12 viewport paints
            // nothing.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.0f, stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f, pathFillType = EvenOdd
            ) {
                moveTo(12.0f, 0.0f)
                lineToRelative(-12.0f, 0.0f)
                lineToRelative(-0.0f, 12.0f)
                lineToRelative(12.0f, 0.0f)
                close()
            }
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.4f, stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 1.0f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f, pathFillType = NonZero
            ) {
                // Chevron outline: the upper arm runs from its top end near (3.73,1.74) to the
                // tip, and the lower arm runs back to its bottom end near (3.73,10.26).
                moveTo(3.731f, 1.739f)
                curveTo(3.587f, 1.887f, 3.59f, 2.124f, 3.739f, 2.269f)
                // Inner corner at (7.576,6); the outer tip reaches x 8.375, so the bend is about
                // 0.8 units thick along the centre line y 6.
                lineTo(7.576f, 6.0f)
                lineTo(3.739f, 9.731f)
                // Small curves that round off the bottom end of the lower arm.
                curveTo(3.59f, 9.876f, 3.587f, 10.113f, 3.731f, 10.261f)
                curveTo(3.876f, 10.41f, 4.113f, 10.413f, 4.261f, 10.269f)
                lineTo(8.181f, 6.457f)
                // These four curves round the outer tip between y 5.543 and y 6.457, passing
                // through (8.375,6).
                curveTo(8.242f, 6.398f, 8.291f, 6.327f, 8.324f, 6.249f)
                curveTo(8.358f, 6.17f, 8.375f, 6.086f, 8.375f, 6.0f)
                curveTo(8.375f, 5.914f, 8.358f, 5.83f, 8.324f, 5.751f)
                curveTo(8.291f, 5.673f, 8.242f, 5.602f, 8.181f, 5.543f)
                lineTo(4.261f, 1.731f)
                // Rounds off the top end of the upper arm, returning to the start point before the
                // path closes.
                curveTo(4.113f, 1.587f, 3.876f, 1.59f, 3.731f, 1.739f)
                close()
            }
        }.build()

        return _recommendArrow!!
    }

@Suppress("ObjectPropertyName")
private var _recommendArrow: ImageVector? = null
