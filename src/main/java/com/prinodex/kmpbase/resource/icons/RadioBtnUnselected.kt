/*
 * Lazily builds and caches a 24×24 dp icon of a single outlined ring in black at 38% stroke alpha,
 * with no fill and no inner dot. The first read builds and stores it; later reads return the
 * stored instance.
 */
package com.prinodex.kmpbase.resource.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val PrinodexIcons.RadioBtnUnselected: ImageVector
    get() {
        _RadioBtnUnselected?.let { return it }

        _RadioBtnUnselected = ImageVector.Builder(
            name = "RadioBtnUnselected",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Fill is null, so fillAlpha has no effect; the 1-unit stroke spans radii 9 to 10
            // around (12,12).
            path(
                fill = null, fillAlpha = 1.0f, stroke = SolidColor(Color.Black),
                strokeAlpha = 0.38f, strokeLineWidth = 1.0f, strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType = EvenOdd
            ) {
                moveTo(12.0f, 12.0f)
                moveToRelative(-9.5f, 0.0f)
                // Two half arcs of 19 units, out and back, complete the circle, since a single arc
                // ending at its own start point draws nothing.
                arcToRelative(9.5f, 9.5f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, 19.0f, 0.0f)
                arcToRelative(9.5f, 9.5f, 0.0f, isMoreThanHalf = true, isPositiveArc = true, -19.0f, 0.0f)
            }
        }.build()

        return _RadioBtnUnselected!!
    }

@Suppress("ObjectPropertyName")
private var _RadioBtnUnselected: ImageVector? = null
